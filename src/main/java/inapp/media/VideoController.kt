package inapp.media

import android.widget.VideoView

/** Controls the video of an in-app view; [currentPosition] is the playback position in ms. */
class VideoController(val videoView: VideoView) {
    val tag: String = "InApp_8.7.1_VideoController"

    val currentPosition: Int
        get() = videoView.currentPosition
}
