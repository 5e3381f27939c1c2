package com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;

/**
 * Stand-in for the YouTube player listener the app was built against.
 */
public abstract class AbstractYouTubePlayerListener {

    /** The player is ready. */
    public abstract void onReady(YouTubePlayer youTubePlayer);
}
