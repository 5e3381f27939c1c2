package com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;

/**
 * Plain stand-in for the YouTube player view (a web renderer) the app was built against: it shows
 * which video it was asked to play and from which second.
 */
public class YouTubePlayerView extends FrameLayout implements YouTubePlayer {

    private final TextView screen;

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        screen = new TextView(context);
        addView(screen);
    }

    /** Hands the listener the player once it is ready. */
    public void addYouTubePlayerListener(AbstractYouTubePlayerListener listener) {
        // Reports ready on the next main-loop turn; nothing loads.
        new Handler(Looper.getMainLooper()).post(() -> listener.onReady(this));
    }

    @Override
    public void loadVideo(String videoId, float startSeconds) {
        // Plays nothing; only shows the id and whole seconds.
        screen.setText(videoId + " from " + (int) startSeconds + "s");
    }

    public void release() {
        screen.setText("");
    }
}
