package inapp.video

/** Where an in-app video stands: before it can play, ready, playing, paused, or played to the end. */
enum class PlayState {
    NONE,
    LOAD_READY,
    PLAYING,
    PAUSED,
    COMPLETED,
}
