/*
 * Keeps a view model in step with the shared music service connection. On creation it registers
 * forever-observers on the connection's playback state and media metadata. On clearing it removes
 * both observers and ends the browser subscription. Children for the fixed parent id only arrive
 * after subscribe is called. The nested factory lets ViewModelProvider build the model around a
 * given connection.
 */
package app.bririria.viewmodel

import android.support.v4.media.MediaBrowserCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.observers.CallbackObserver

class MediaBrowserViewModel(
    private val connection: MusicServiceConnection
) : ViewModel() {

    private val parentId = "MEDIA_ID"
    private val callback: MediaBrowserCompat.SubscriptionCallback = MediaChildrenCallback()

    private val playbackStateObserver = PlaybackStateObserver(connection)
    private val mediaMetadataObserver = CallbackObserver(connection, 1);

    init {
        // observeForever has no lifecycle owner, so these registrations stay until onCleared
        // removes them.
        connection.playbackState.observeForever(playbackStateObserver)
        connection.mediaMetadata.observeForever(mediaMetadataObserver)
    }

    override fun onCleared() {
        connection.playbackState.removeObserver(playbackStateObserver)
        connection.mediaMetadata.removeObserver(mediaMetadataObserver)
        connection.browser.unsubscribe(parentId, callback)
    }

    fun subscribe() {
        connection.browser.subscribe(parentId, callback);
    }

    /**
     * Factory that creates a [MediaBrowserViewModel] for the given connection.
     */
    class MediaBrowserViewModelFactory(private val connection: MusicServiceConnection) : ViewModelProvider.NewInstanceFactory() {
        override fun <T : ViewModel> create(
            modelClass: Class<T>
        ) = MediaBrowserViewModel(connection) as T
    }

}
