/*
 * Ends the activity it was built with on any click, whatever view was clicked, so one instance can
 * serve any back control of that screen.
 */
package com.gallerex.elearning.activities;

import android.app.Activity;
import android.view.View;

/**
 * Back arrow of a screen: finishes the screen.
 */
class BackClickListener implements View.OnClickListener {

    final Activity activity;

    BackClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
