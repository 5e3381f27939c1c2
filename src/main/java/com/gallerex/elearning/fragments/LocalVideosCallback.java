/*
 * Runs during logout on the videos found in the local datastore. For each one it deletes the
 * matching downloaded file from app storage, then unpins all of them, and finally dismisses the
 * progress dialog that the logout listener opened.
 */
package com.gallerex.elearning.fragments;

import com.gallerex.elearning.utils.LogUtils;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;

import java.io.File;
import java.util.List;

class LocalVideosCallback implements FindCallback<ParseObject> {

    final LogoutListener owner;

    LocalVideosCallback(LogoutListener owner) {
        this.owner = owner;
    }

    @Override
    public void done(List<ParseObject> results, ParseException e) {
        try {
            LogUtils.logInfo(HomeFragment.TAG, "O/P getVideosFromLocalDB e *==" + e);

            if (e == null) {
                if (results.size() > 0) {
                    for (int i = 0; i < results.size(); i++) {
                        // A VideoUrl of "abc" maps to the file abc.mp4 in the app's files
                        // directory; rows with a null or empty VideoUrl are skipped.
                        String vName = results.get(i).getString("VideoUrl");
                        if (vName != null && !vName.isEmpty()) {
                            File file = new File(owner.fragment.mContext.getFilesDir(), vName + ".mp4");
                            if (file.exists()) {
                                file.delete();
                            }
                        }
                    }
                    ParseObject.unpinAllInBackground(results);
                }
            } else {
                LogUtils.logInfo(HomeFragment.TAG, "getVideosFromLocalDB e *== " + e);
            }
            // The dialog is dismissed on success, on a query error and in the catch below, so it
            // closes whichever path is taken.
            owner.fragment.progressDialogHelper.dismiss();

        } catch (Exception exc) {
            owner.fragment.progressDialogHelper.dismiss();
            LogUtils.logInfo(HomeFragment.TAG, "getVideosFromLocalDB catch exc *== " + exc);
        }
    }
}
