package com.pierfrancescosoffritti.androidyoutubeplayer.core.player;

/**
 * Stand-in for the YouTube player the app was built against.
 */
public interface YouTubePlayer {

    /** Loads the video and plays it from the given second. */
    void loadVideo(String videoId, float startSeconds);
}
