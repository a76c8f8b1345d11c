/*
 * Configures a media cell's video when its player is ready; holds only the view.
 */
package ui;

import android.media.MediaPlayer;
import android.widget.VideoView;

/**
 * Prepares the video of a media cell (VideoPlayerBinding): it loops, and shows its first frame
 * until the play button starts it.
 */
public final class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    private final VideoView videoView;

    public VideoPreparedListener(VideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        // Looping is set at prepare time, so every later playback repeats.
        mediaPlayer.setLooping(true);
        // Seeking to 1 ms draws a frame without starting playback, which keeps the view from
        // staying blank.
        videoView.seekTo(1);
    }
}
