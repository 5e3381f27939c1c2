/*
 * Runs on the UI thread to attach the floating player's view to the window manager, unless the
 * host activity is finishing.
 */
package com.gallerex.elearning.utils;

import android.content.Context;
import android.view.WindowManager;

class AddViewRunnable implements Runnable {

    final FloatingVideoPlayer owner;

    AddViewRunnable(FloatingVideoPlayer owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (!owner.activity.isFinishing()) {
            // Stored on the player for later drags and removal.
            owner.windowManager = (WindowManager) owner.activity.getSystemService(Context.WINDOW_SERVICE);
            if (owner.windowManager != null) {
                owner.windowManager.addView(owner.floatView, owner.layoutParams);
            }
        }
    }
}
