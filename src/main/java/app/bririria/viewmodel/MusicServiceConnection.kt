package app.bririria.viewmodel

import android.content.ComponentName
import android.content.Context
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.lifecycle.MutableLiveData

/**
 * The app's one connection to the music service (MusicConnectionProvider.getInstance): a media
 * browser connected to [serviceComponent], and once connected a media controller whose playback
 * state and metadata are mirrored in [playbackState] and [mediaMetadata].
 */
class MusicServiceConnection(context: Context, serviceComponent: ComponentName) {

    val isConnected = MutableLiveData(false)
    val playbackState = MutableLiveData(PlaybackDefaults.EMPTY_PLAYBACK_STATE)
    val mediaMetadata = MutableLiveData(PlaybackDefaults.EMPTY_METADATA)

    /** Null until the browser is connected to the service. */
    var controller: MediaControllerCompat? = null
        private set

    private val connectionCallback = ConnectionCallback(context)

    val browser: MediaBrowserCompat =
        MediaBrowserCompat(context, serviceComponent, connectionCallback, null).apply { connect() }

    /** The transport controls of the connected session; fails before the connection is made. */
    fun controls(): MediaControllerCompat.TransportControls = controller!!.transportControls

    private inner class ConnectionCallback(private val context: Context) : MediaBrowserCompat.ConnectionCallback() {
        override fun onConnected() {
            controller = MediaControllerCompat(context, browser.sessionToken).apply {
                registerCallback(ControllerCallback())
            }
            isConnected.postValue(true)
        }

        override fun onConnectionSuspended() {
            isConnected.postValue(false)
        }

        override fun onConnectionFailed() {
            isConnected.postValue(false)
        }
    }

    private inner class ControllerCallback : MediaControllerCompat.Callback() {
        override fun onPlaybackStateChanged(state: PlaybackStateCompat?) {
            playbackState.postValue(state ?: PlaybackDefaults.EMPTY_PLAYBACK_STATE)
        }

        override fun onMetadataChanged(metadata: MediaMetadataCompat?) {
            // A metadata without a media id means nothing is loaded.
            mediaMetadata.postValue(
                if (metadata?.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID) == null) {
                    PlaybackDefaults.EMPTY_METADATA
                } else {
                    metadata
                },
            )
        }

        override fun onSessionDestroyed() {
            connectionCallback.onConnectionSuspended()
        }
    }

    companion object {
        @Volatile
        var instance: MusicServiceConnection? = null
        val lock = Any()
    }
}
