package app.bririria.viewmodel

import android.app.Application
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.support.v4.media.session.PlaybackStateCompat
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

/**
 * The audio screen's player state: the connection to the music service, its last playback state,
 * and [position], the playback position that a runnable on [handler] republishes while
 * [isPlaying].
 */
class AudioViewModel(
    application: Application,
    val musicServiceConnection: MusicServiceConnection,
) : AndroidViewModel(application) {

    /** One playable item of the service: its id (what playFromMediaId receives) and labels. */
    data class DownloadedMediaItem(
        val mediaId: String,
        val iconUri: Uri,
        val artist: String,
        val title: String,
        val imageUrl: String,
        val browsable: Boolean,
    )

    var playbackState: PlaybackStateCompat = PlaybackDefaults.EMPTY_PLAYBACK_STATE
        private set

    val position = MutableLiveData<Long>()
    val handler = Handler(Looper.getMainLooper())

    /** True while the service reports playing; the position polling stops once it turns false. */
    val isPlaying: Boolean
        get() = playbackState.state == PlaybackStateCompat.STATE_PLAYING ||
            playbackState.state == PlaybackStateCompat.STATE_BUFFERING

    private val stateObserver = Observer<PlaybackStateCompat> { state ->
        playbackState = state ?: PlaybackDefaults.EMPTY_PLAYBACK_STATE
    }

    init {
        musicServiceConnection.playbackState.observeForever(stateObserver)
    }

    override fun onCleared() {
        musicServiceConnection.playbackState.removeObserver(stateObserver)
        handler.removeCallbacksAndMessages(null)
        super.onCleared()
    }
}
