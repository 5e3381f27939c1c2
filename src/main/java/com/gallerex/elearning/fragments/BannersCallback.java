/*
 * Passes a null shimmer, so SectionCallback skips its shimmer step; every successful result, even
 * an empty one, replaces the slider's adapter.
 */
package com.gallerex.elearning.fragments;

import com.parse.ParseObject;

import java.util.List;

/**
 * Fills the home screen's banner slider, one page per banner.
 */
class BannersCallback extends SectionCallback {

    BannersCallback(HomeFragment fragment) {
        super(fragment, null, "getBanners");
    }

    @Override
    void showRows(List<ParseObject> results) {
        fragment.mViewPager.setAdapter(fragment.new ImageSliderAdapter(fragment.mContext, results, false));
    }
}
