package app.ui

import android.media.MediaPlayer
import android.widget.VideoView

/**
Fixes aspect ratio for a videoview, forcing the video to adjust to width
*/
class VideoAspectListener(val videoView: VideoView) : MediaPlayer.OnPreparedListener {
    override fun onPrepared(player: MediaPlayer) {
        // Height over width, so a 1920x1080 video gives 0.5625 and a 400px-wide view gets 225px
        // height.
        val videoRatio = player.videoHeight.toDouble() / player.videoWidth.toDouble()
        val layoutParams = videoView.layoutParams
        layoutParams.height = (videoView.measuredWidth * videoRatio).toInt()
        videoView.layoutParams = layoutParams
        // start and pause right away so the first frame is shown
        videoView.start()
        videoView.pause()
    }
}
