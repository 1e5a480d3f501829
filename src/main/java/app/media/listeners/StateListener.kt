package app.media.listeners

/** Told a player's playback state (app.dispatch4.PooledTaskRunnable kind 10 posts it). */
fun interface StateListener {
    fun onState(state: Int)
}
