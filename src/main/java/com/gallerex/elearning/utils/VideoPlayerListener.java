package com.gallerex.elearning.utils;

/**
 * Forwards the owner's videoId and startSeconds to the player it receives.
 */
class VideoPlayerListener extends d.b.a.a.a.a.a_2 {

    final FloatingVideoPlayer owner;

    VideoPlayerListener(FloatingVideoPlayer owner) {
        this.owner = owner;
    }

    @Override
    public void b(d.b.a.a.a.e_2 youTubePlayer) {
        youTubePlayer.b(owner.videoId, owner.startSeconds);
    }
}
