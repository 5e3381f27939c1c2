/*
 * Lets the user drag the floating player by its move icon. A press records the window and finger
 * positions, and each move shifts the window by the finger's offset since the press.
 */
package com.gallerex.elearning.utils;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

class DragTouchListener implements View.OnTouchListener {

    final FloatingVideoPlayer owner;
    private int startX;
    private int startY;
    private float touchX;
    private float touchY;

    DragTouchListener(FloatingVideoPlayer owner) {
        this.owner = owner;
    }

    @SuppressLint("ClickableViewAccessibility")
    @TargetApi(Build.VERSION_CODES.FROYO)
    @Override
    public boolean onTouch(View v, MotionEvent events) {
        WindowManager.LayoutParams paramsT = owner.layoutParams;

        // Returning true for down, up and move consumes the gesture; other actions return false.
        switch (events.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startX = paramsT.x;
                startY = paramsT.y;
                touchX = events.getRawX();
                touchY = events.getRawY();
                return true;
            case MotionEvent.ACTION_UP:
                return true;
            case MotionEvent.ACTION_MOVE:
                // Example: the window x was 100 and the press was at raw x 500; a move to raw x
                // 560 sets x to 160.
                paramsT.x = startX + (int) (events.getRawX() - touchX);
                paramsT.y = startY + (int) (events.getRawY() - touchY);
                owner.windowManager.updateViewLayout(owner.floatView, paramsT);
                return true;
        }
        return false;
    }
}
