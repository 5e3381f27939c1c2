/*
 * Starts VideosListAct from the fragment's stored context with isLiveSession set to true, which
 * switches that screen's query to recent and upcoming Session and Interactive rows.
 */
package com.gallerex.elearning.fragments;

import android.content.Intent;
import android.view.View;

import com.gallerex.elearning.activities.VideosListAct;

/**
 * Opens the full list of live sessions from the home screen.
 */
class SeeMoreLiveSessionsClickListener implements View.OnClickListener {

    final HomeFragment fragment;

    SeeMoreLiveSessionsClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent sessions = new Intent(fragment.mContext, VideosListAct.class);
        sessions.putExtra("isLiveSession", true);
        fragment.mContext.startActivity(sessions);
    }
}
