package inapp.video

/** The play and pause controls drawn over an in-app video, told when the video starts or stops. */
interface VideoControls {
    /** The video stopped: the play control shows. */
    fun showPlayIcon()

    /** The video plays: the pause control shows. */
    fun showPauseIcon()
}
