/*
 * Runnable whose run does nothing; MoveClickListener posts it to the UI thread.
 */
package com.gallerex.elearning.utils;

class EmptyRunnable implements Runnable {

    final MoveClickListener owner;

    EmptyRunnable(MoveClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
    }
}
