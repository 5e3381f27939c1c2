/*
 * Close-button handler that dismisses the owning floating player, removing its window and
 * releasing the video player.
 */
package com.gallerex.elearning.utils;

import android.view.View;

class DismissClickListener implements View.OnClickListener {

    final FloatingVideoPlayer owner;

    DismissClickListener(FloatingVideoPlayer owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.dismiss();
    }
}
