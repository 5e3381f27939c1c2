/*
 * Handles the result of the miscellaneous-categories query for HomeFragment by first stopping and
 * hiding the shimmer placeholder. It then fills the course-materials list on success. On an error
 * whose text matches the invalid-session message it asks the fragment to show its logout dialog;
 * any other error shows a generic toast.
 */
package com.gallerex.elearning.fragments;

import android.view.View;
import android.widget.Toast;

import com.gallerex.elearning.adapters.MiscCategoriesAdapter;
import com.gallerex.elearning.ayurguide.R;
import com.gallerex.elearning.utils.LogUtils;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;

import java.util.List;

class MiscCategoriesCallback implements FindCallback<ParseObject> {

    final HomeFragment fragment;

    MiscCategoriesCallback(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void done(List<ParseObject> results, ParseException e) {
        try {
            // Nothing in the UI changes unless isAdded() returns true on the fragment.
            if (fragment.isAdded()) {
                fragment.sfCMaterials.stopShimmer();
                fragment.sfCMaterials.setVisibility(View.GONE);

                if (e == null) {
                    LogUtils.logInfo(HomeFragment.TAG, "O/P getMiscellCategories *==");

                    // An empty result only hides the shimmer; the list keeps whatever adapter it
                    // already had.
                    if (results.size() > 0) {
                        MiscCategoriesAdapter miscCatAdapter = new MiscCategoriesAdapter(results, fragment.mContext);
                        fragment.recyclerCourMaterials.setAdapter(miscCatAdapter);

                    }
                } else {
                    LogUtils.logInfo(HomeFragment.TAG, "getMiscellCategories e *== " + e);
                    // The error is matched by comparing its full message text with a string
                    // resource, so any other wording falls through to the toast.
                    if (e.getMessage().equals(fragment.mContext.getString(R.string.invalid_session_token))) {
                        fragment.showLogoutDialog();
                    } else {
                        Toast.makeText(fragment.mContext, fragment.getString(R.string.msg_error), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        } catch (Exception exc) {
            // This path runs even if the fragment is no longer added.
            LogUtils.logInfo(HomeFragment.TAG, "getMiscellCategories exc *== " + exc);
            Toast.makeText(fragment.mContext, fragment.getString(R.string.msg_error), Toast.LENGTH_SHORT).show();
        }
    }
}
