/*
 * Positive-button handler for the logout dialog. It starts a background cleanup of locally stored
 * videos and unsubscribes the installation from its push channels. It then blanks the saved
 * session token and config date, logs the Parse user out, restarts at the splash screen and
 * finishes the current activity.
 */
package com.gallerex.elearning.fragments;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import com.gallerex.elearning.activities.SplashAct;
import com.gallerex.elearning.ayurguide.R;
import com.gallerex.elearning.utils.LogUtils;
import com.parse.ParseInstallation;
import com.parse.ParseObject;
import com.parse.ParsePush;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import java.util.List;

class LogoutListener implements DialogInterface.OnClickListener {

    final HomeFragment fragment;

    LogoutListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        try {
            ParseQuery<ParseObject> query = ParseQuery.getQuery("elearning_Videos");
            // Only objects pinned on the device are searched, not the server.
            query.fromLocalDatastore();

            fragment.progressDialogHelper.show();
            // The query runs in the background, so the steps below go ahead without waiting for
            // the file cleanup.
            query.findInBackground(new LocalVideosCallback(this));

            List<String> channels = ParseInstallation.getCurrentInstallation().getList("channels");
            // A null or empty channel list skips unsubscribing.
            if (channels != null && channels.size() > 0) {
                for (int k = 0; k < channels.size(); k++) {
                    ParsePush.unsubscribeInBackground(channels.get(k));
                }
            }

            fragment.sharedPreferenceStore.putString("sessionToken", "");
            fragment.sharedPreferenceStore.putString("SoftConfigSavedDate", "");

            ParseUser.logOut();
            dialog.dismiss();

            Intent login = new Intent(fragment.mContext, SplashAct.class);
            fragment.startActivity(login);
            fragment.getActivity().finish();

        } catch (Exception e) {
            dialog.dismiss();
            // Any failure closes the dialog and shows a generic error instead of navigating.
            LogUtils.logError(HomeFragment.TAG, " logout onClick e *== " + e);
            Toast.makeText(fragment.mContext, fragment.getString(R.string.msg_error), Toast.LENGTH_SHORT).show();
        }
    }
}
