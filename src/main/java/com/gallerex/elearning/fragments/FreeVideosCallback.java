/*
 * Part of the home screen's chain of loads: loadFreeTests runs only after a successful result,
 * even an empty one, and an empty result leaves the row without an adapter.
 */
package com.gallerex.elearning.fragments;

import com.gallerex.elearning.adapters.VideosAdapter;
import com.parse.ParseObject;

import java.util.List;

/**
 * Fills the home screen's free video row, then loads the free tests.
 */
class FreeVideosCallback extends SectionCallback {

    FreeVideosCallback(HomeFragment fragment) {
        super(fragment, fragment.sfVideos, "getFreeVideos");
    }

    @Override
    void showRows(List<ParseObject> results) {
        if (results.size() > 0) {
            fragment.recyclerVideos.setAdapter(new VideosAdapter(results, fragment.mContext));
        }
        fragment.loadFreeTests();
    }
}
