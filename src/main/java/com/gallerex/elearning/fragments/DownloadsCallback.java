/*
 * Receives the result of the course-material query started by DownloadsFragment and fills that
 * fragment's list, empty-state text or error toast. It reads and writes the fragment's
 * progressBar, downloadsList, emptyMessage, context and isCoursePurchased fields directly, so
 * those must be set before the query returns.
 */
package com.gallerex.elearning.fragments;

import android.view.View;
import android.widget.Toast;

import com.gallerex.elearning.adapters.DownloadsAdapter;
import com.gallerex.elearning.ayurguide.R;
import com.gallerex.elearning.utils.LogUtils;
import com.google.gson.Gson;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;

import java.util.List;

class DownloadsCallback implements FindCallback<ParseObject> {

    final DownloadsFragment fragment;

    DownloadsCallback(DownloadsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void done(List<ParseObject> results, ParseException e) {
        try {

            // The spinner is hidden first so it disappears whatever the outcome.
            fragment.progressBar.setVisibility(View.GONE);
            LogUtils.logInfo(DownloadsFragment.TAG, "O/P getDownloads e *==" + e);

            if (e == null) {
                LogUtils.logInfo(DownloadsFragment.TAG, "O/P getDownloads results*==" + new Gson().toJson(results));

                // A non-empty result shows the list and hides the message; the purchase flag is
                // handed to the adapter as text, so true becomes "true".
                if (results.size() > 0) {
                    fragment.downloadsList.setVisibility(View.VISIBLE);
                    fragment.emptyMessage.setVisibility(View.GONE);
                    DownloadsAdapter adapter = new DownloadsAdapter(results, fragment.context, String.valueOf(fragment.isCoursePurchased));
                    fragment.downloadsList.setAdapter(adapter);

                } else {
                    // With zero rows the list is hidden and the no-data message is shown in its
                    // place.
                    fragment.downloadsList.setVisibility(View.GONE);
                    fragment.emptyMessage.setVisibility(View.VISIBLE);
                    fragment.emptyMessage.setText(fragment.getString(R.string.msg_no_data_found));
                }

            } else {
                LogUtils.logInfo(DownloadsFragment.TAG, " e *== " + e);
                // A query error leaves the views as they were, apart from the spinner, and only
                // reports a generic error.
                Toast.makeText(fragment.context, fragment.getString(R.string.msg_error), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception exc) {
            // An exception only produces a log entry and a toast when isAdded() returns true on the
            // fragment.
            if (fragment.isAdded()) {
                LogUtils.logInfo(DownloadsFragment.TAG, "getDownloads catch exc *== " + exc);
                Toast.makeText(fragment.context, fragment.getString(R.string.msg_error), Toast.LENGTH_SHORT).show();

            }
        }
    }
}
