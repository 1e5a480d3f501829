package app.session

/** How large an in-app nudge's media is shown, and the orientation of a video in it. */
enum class DisplaySize {
    FULLSCREEN,
    MINIMISED,
    RESIZED,
    PORTRAIT,
    LANDSCAPE
}
