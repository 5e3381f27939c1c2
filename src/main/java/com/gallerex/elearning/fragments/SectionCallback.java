/*
 * Template for the home screen's section callbacks. done does the shared work and subclasses only
 * supply showRows, which runs after the shimmer is hidden and only for a successful result. A null
 * shimmer, as BannersCallback passes, skips the shimmer step, and section names the query in the
 * log lines.
 */
package com.gallerex.elearning.fragments;

import android.view.View;
import android.widget.Toast;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.gallerex.elearning.ayurguide.R;
import com.gallerex.elearning.utils.LogUtils;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;

import java.util.List;

/**
 * Receives the query result of one home screen section, as MiscCategoriesCallback does: stops and
 * hides the section's shimmer, hands the rows to showRows, and turns an ended session into the
 * logout dialog.
 */
abstract class SectionCallback implements FindCallback<ParseObject> {

    final HomeFragment fragment;
    final ShimmerFrameLayout shimmer;
    final String section;

    SectionCallback(HomeFragment fragment, ShimmerFrameLayout shimmer, String section) {
        this.fragment = fragment;
        this.shimmer = shimmer;
        this.section = section;
    }

    /**
     * Receives the rows of a successful query, which may be an empty list; it is never called on
     * an error.
     */
    abstract void showRows(List<ParseObject> results);

    @Override
    public void done(List<ParseObject> results, ParseException e) {
        try {
            // Nothing in the UI changes unless isAdded() returns true on the fragment.
            if (fragment.isAdded()) {
                if (shimmer != null) {
                    shimmer.stopShimmer();
                    shimmer.setVisibility(View.GONE);
                }

                if (e == null) {
                    LogUtils.logInfo(HomeFragment.TAG, "O/P " + section + " *==");
                    showRows(results);
                } else {
                    LogUtils.logInfo(HomeFragment.TAG, section + " e *== " + e);
                    // An ended session is recognised by an exact match of the error message
                    // against the invalid_session_token string; any other failure only shows the
                    // error toast.
                    if (e.getMessage().equals(fragment.mContext.getString(R.string.invalid_session_token))) {
                        fragment.showLogoutDialog();
                    } else {
                        Toast.makeText(fragment.mContext, fragment.getString(R.string.msg_error), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        } catch (Exception exc) {
            // Also catches exceptions thrown from showRows, so a failing subclass ends with the
            // same error toast.
            LogUtils.logInfo(HomeFragment.TAG, section + " exc *== " + exc);
            Toast.makeText(fragment.mContext, fragment.getString(R.string.msg_error), Toast.LENGTH_SHORT).show();
        }
    }
}
