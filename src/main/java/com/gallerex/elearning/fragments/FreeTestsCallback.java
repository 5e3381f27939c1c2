/*
 * One link in the home screen's chain of loads: FreeVideosCallback starts it, and it calls
 * loadLiveSessions after any successful result, whether or not tests were found.
 */
package com.gallerex.elearning.fragments;

import android.view.View;

import com.gallerex.elearning.adapters.TestsAdapter;
import com.gallerex.elearning.ayurguide.R;
import com.parse.ParseObject;

import java.util.List;

/**
 * Fills the home screen's free test row, or hides the section when there is none, then loads the
 * live sessions.
 */
class FreeTestsCallback extends SectionCallback {

    FreeTestsCallback(HomeFragment fragment) {
        super(fragment, fragment.sfTests, "getFreeTests");
    }

    @Override
    void showRows(List<ParseObject> results) {
        if (results.size() > 0) {
            fragment.recyclerTests.setAdapter(new TestsAdapter(results, fragment.mContext, fragment.getString(R.string.lbl_free), false));
        } else {
            fragment.rlTests.setVisibility(View.GONE);
        }
        // Not reached when the query fails, because SectionCallback calls showRows only without an
        // error, so a failure here leaves the live sessions and every later section unloaded.
        fragment.loadLiveSessions();
    }
}
