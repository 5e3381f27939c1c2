/*
 * Shows a YouTube video in a small overlay window that the user can drag and close. The
 * constructor inflates the view and wires the close and move icons. show attaches the view through
 * AddViewRunnable and registers a listener that loads the video at the start time once the player
 * is ready. dismiss detaches the view through RemoveViewRunnable and releases the player.
 */
package com.gallerex.elearning.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.lifecycle.LifecycleOwner;

import com.gallerex.elearning.ayurguide.R;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

public class FloatingVideoPlayer {

    private static final String TAG = "com.gallerex.elearning.utils.FloatingVideoPlayer";
    /**
     * Static, so one flag is shared by every instance: while any player is showing, show on
     * another instance does not attach its view.
     */
    private static boolean isShowing = false;

    YouTubePlayerView playerView;
    Activity activity;
    View floatView;
    int startSeconds = 0;
    String videoId;

    WindowManager.LayoutParams layoutParams;
    WindowManager windowManager;
    LifecycleOwner lifecycleOwner;
    private boolean isReleased = false;

    private View.OnClickListener moveClickListener = new MoveClickListener(this);
    private View.OnTouchListener dragTouchListener = new DragTouchListener(this);

    @SuppressLint("InflateParams")
    public FloatingVideoPlayer(Activity activity, LifecycleOwner lifecycleOwner, String videoId, int startSeconds) {
        this.activity = activity;
        this.lifecycleOwner = lifecycleOwner;
        this.videoId = videoId;
        this.startSeconds = startSeconds;

        floatView = LayoutInflater.from(activity).inflate(R.layout.float_view_layout, null);

        ImageView ivClose = floatView.findViewById(R.id.ivClose);
        ivClose.setOnClickListener(new DismissClickListener(this));

        ImageView ivMove = floatView.findViewById(R.id.ivMove);
        ivMove.setOnClickListener(moveClickListener);
        ivMove.setOnTouchListener(dragTouchListener);

        // These layout parameters are read by AddViewRunnable when it attaches the view and
        // changed by DragTouchListener during a drag.
        layoutParams = new WindowManager.LayoutParams();
        layoutParams.format = PixelFormat.TRANSLUCENT;
        // Not focusable, so key input keeps going to the windows behind the overlay.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        // Android O and later use the application-overlay window type; older versions use the
        // toast type.
        layoutParams.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ?
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_TOAST;
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
    }

    // The Public Api
    public void dismiss() {
        try {
            // The flag is cleared before the removal is posted, so a second dismiss does not post
            // another removal.
            if (isShowing) {
                isShowing = false;
                activity.runOnUiThread(new RemoveViewRunnable(this));
            }
            if (playerView != null) {
                playerView.release();
            }

        } catch (Exception e) {
            LogUtils.logError(TAG, "dismissFloatView e *==" + e);
        }
    }

    public void show() {
        try {
            if (!isShowing) {
                isShowing = true;
                activity.runOnUiThread(new AddViewRunnable(this));
            }
            playerView = floatView.findViewById(R.id.youtube_player_view);
            playerView.addYouTubePlayerListener(new VideoPlayerListener(this));

        } catch (Exception e) {
            LogUtils.logError(TAG, "showFloatView e *==" + e);
        }
    }
}
