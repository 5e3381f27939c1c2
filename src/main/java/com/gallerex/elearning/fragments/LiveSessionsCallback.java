/*
 * Follows FreeTestsCallback in the home screen's chain of loads. It calls loadMiscellCategories
 * after any successful result, and an empty result hides the whole rlLiveSessions section.
 */
package com.gallerex.elearning.fragments;

import android.view.View;

import com.gallerex.elearning.adapters.VideosAdapter;
import com.parse.ParseObject;

import java.util.List;

/**
 * Fills the home screen's live session row, or hides the section when there is none, then loads the
 * misc categories.
 */
class LiveSessionsCallback extends SectionCallback {

    LiveSessionsCallback(HomeFragment fragment) {
        super(fragment, fragment.sfLiveSessions, "getLiveSessions");
    }

    @Override
    void showRows(List<ParseObject> results) {
        if (results.size() > 0) {
            fragment.recyclerLiveSessions.setAdapter(new VideosAdapter(results, fragment.mContext));
        } else {
            fragment.rlLiveSessions.setVisibility(View.GONE);
        }
        // Skipped on a query error, so the misc categories load only after the live sessions query
        // succeeds.
        fragment.loadMiscellCategories();
    }
}
