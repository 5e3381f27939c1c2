/*
 * Starts VideosListAct without the isLiveSession extra, so the extra reads as false and that
 * screen lists the free videos.
 */
package com.gallerex.elearning.fragments;

import android.content.Intent;
import android.view.View;

import com.gallerex.elearning.activities.VideosListAct;

/**
 * Opens the full list of free videos from the home screen.
 */
class SeeMoreVideosClickListener implements View.OnClickListener {

    final HomeFragment fragment;

    SeeMoreVideosClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.mContext.startActivity(new Intent(fragment.mContext, VideosListAct.class));
    }
}
