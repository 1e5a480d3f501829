package app.media

/** A player whose current playback state can be read; app.dispatch4.PooledTaskRunnable kind 10 hands it to a [app.media.listeners.StateListener]. */
interface PlaybackSource {
    fun getState(): Int
}
