package inapp.video

import android.content.Context
import android.widget.VideoView
import core.model.SdkInstance

/**
 * The video view of a video nudge: it remembers whether the sound is off, where the video stands
 * ([playState]) and the position it was paused at, and tells its controls when it starts or stops.
 */
class InAppVideoView(val sdkInstance: SdkInstance, context: Context) : VideoView(context) {

    val tag = "InApp_8.7.1_InAppVideoView"

    /** Whether the sound is off; the nudge applies it to its media player. */
    var isMuted: Boolean = false
        private set

    /** Where the video stands. */
    var playState: PlayState = PlayState.NONE

    /** The position (ms) the video was at when last paused. */
    var lastPosition: Int = 0
        private set

    private var playbackListener: VideoControls? = null

    fun setMute(mute: Boolean) {
        sdkInstance.logger.log { "$tag setMute() : $mute" }
        isMuted = mute
    }

    /** The controls told when the video starts or pauses. */
    fun setVideoPlaybackListener(listener: VideoControls?) {
        playbackListener = listener
    }

    override fun start() {
        // The controls are told first, while the view still reports its old playing state.
        playbackListener?.showPauseIcon()
        super.start()
        playState = PlayState.PLAYING
    }

    override fun pause() {
        lastPosition = currentPosition
        playbackListener?.showPlayIcon()
        super.pause()
        playState = PlayState.PAUSED
    }

    /** The position (ms) the video resumes from: [lastPosition], which the nudge resets to 0 when the video ends. */
    var position: Int
        get() = lastPosition
        set(value) {
            lastPosition = value
        }
}
