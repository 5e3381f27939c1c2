/*
 * Detaches the floating view immediately on the UI thread; if no window manager was obtained,
 * nothing is removed.
 */
package com.gallerex.elearning.utils;

class RemoveViewRunnable implements Runnable {

    final FloatingVideoPlayer owner;

    RemoveViewRunnable(FloatingVideoPlayer owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.windowManager != null) {
            owner.windowManager.removeViewImmediate(owner.floatView);
        }
    }
}
