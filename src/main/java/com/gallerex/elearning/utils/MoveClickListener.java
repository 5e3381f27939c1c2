/*
 * Move-icon click handler that only posts a no-op runnable to the UI thread; DragTouchListener
 * does the dragging.
 */
package com.gallerex.elearning.utils;

import android.view.View;

class MoveClickListener implements View.OnClickListener {

    final FloatingVideoPlayer owner;

    MoveClickListener(FloatingVideoPlayer owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.activity.runOnUiThread(new EmptyRunnable(this));
    }
}
