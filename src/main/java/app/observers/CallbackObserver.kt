/*
 * A LiveData observer that dispatches on type. Type 0 passes each value to a function target. Any
 * other type casts the value to media metadata and the target to a music service connection, then
 * reads that connection's current playback state.
 */
package app.observers

import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.lifecycle.Observer
import app.bririria.viewmodel.MusicServiceConnection
import app.bririria.viewmodel.PlaybackDefaults

class CallbackObserver(@JvmField val target: Any, @JvmField val type: Int) : Observer<Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun onChanged(value: Any?) {
        when (type) {
            0 -> (target as Function1<Any?, Unit>).invoke(value)
            else -> {
                // A value that is not MediaMetadataCompat, including null, throws
                // ClassCastException here.
                val metadata = value as MediaMetadataCompat
                val musicServiceConnection = target as MusicServiceConnection
                // Falls back to the empty playback state when none is set
                val playbackState = musicServiceConnection.playbackState.value as PlaybackStateCompat?
                    ?: PlaybackDefaults.EMPTY_PLAYBACK_STATE
            }
        }
    }
}
