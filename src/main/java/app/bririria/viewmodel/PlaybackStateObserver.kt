/*
 * Observes playback state changes from the connection and checks whether the connection currently
 * holds no media metadata.
 */
package app.bririria.viewmodel

import android.support.v4.media.session.PlaybackStateCompat
import androidx.lifecycle.Observer

class PlaybackStateObserver(internal val connection: MusicServiceConnection) : Observer<PlaybackStateCompat> {

    override fun onChanged(state: PlaybackStateCompat) {
        if (connection.mediaMetadata.value == null) {
            PlaybackDefaults.EMPTY_PLAYBACK_STATE
        }
    }

}
