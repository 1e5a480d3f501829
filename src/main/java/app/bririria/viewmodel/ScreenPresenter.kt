/*
 * Declares what a playback screen must support: showing title, speed, repeat, shuffle, mute and
 * progress, transport commands, and reset, release and dismiss calls.
 */
package app.bririria.viewmodel

import java.util.HashMap

interface ScreenPresenter {

    fun setTitle(title: String)
    fun setSpeed(speed: Int)
    fun setRepeat(repeat: Boolean)
    fun setShuffle(shuffle: Boolean)
    fun setMuted(muted: Boolean)
    fun setProgress(current: Int, max: Int)
    fun getProgress(): Int?
    fun updateProgress(isPlaying: Boolean, position: Long?)
    /**
     * Only the title is required; artist, video id and image URL default to null.
     */
    fun playMedia(title: String, artist: String? = null, videoId: String? = null, imgUrl: String? = null)
    fun sendCommand(cmd: String, map: HashMap<*, *>?)
    fun setPlaying(isPlaying: Boolean?)
    fun play()
    fun setError(error: String)
    fun skipToStart()
    fun next()
    fun previous()
    fun pause()
    fun stop()
    fun reset()
    fun release()
    fun setIndex(index: Int)
    fun txtInit()
    fun dismiss()
    fun loadMedia(sound: String)
}
