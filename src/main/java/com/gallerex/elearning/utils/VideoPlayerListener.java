/*
 * Waits for the YouTube player to be ready, then loads the owner's video from its start second; a
 * startSeconds of 90 starts playback 1:30 in.
 */
package com.gallerex.elearning.utils;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;

class VideoPlayerListener extends AbstractYouTubePlayerListener {

    final FloatingVideoPlayer owner;

    VideoPlayerListener(FloatingVideoPlayer owner) {
        this.owner = owner;
    }

    @Override
    public void onReady(YouTubePlayer youTubePlayer) {
        youTubePlayer.loadVideo(owner.videoId, owner.startSeconds);
    }
}
