package app.bririria.viewmodel

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.media.MediaBrowserServiceCompat
import androidx.test.core.app.ApplicationProvider
import com.dorrino.b2b.components.bririRia.utils.MusicService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The app's connection to its music service: connecting, playing a track by id, and the view model built by its factory. */
@RunWith(RobolectricTestRunner::class)
class MusicServiceConnectionTest {
    @Test
    fun playingATrackByIdReachesTheServiceAndComesBackAsMetadata() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val service = Robolectric.buildService(MusicService::class.java).create().get()
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, MusicService::class.java),
            service.onBind(Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE)))
        MusicServiceConnection.instance = null
        val connection = MusicConnectionProvider.getInstance(app)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(true, connection.isConnected.value)
        assertEquals(connection, MusicConnectionProvider.getInstance(app))

        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        ViewModelProvider(activity, MediaBrowserViewModel.MediaBrowserViewModelFactory(connection))[MediaBrowserViewModel::class.java]
            .subscribe()
        connection.controls().playFromMediaId("file:///music/day1.mp3", null)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("file:///music/day1.mp3", connection.mediaMetadata.value?.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID))
        assertNotEquals(PlaybackStateCompat.STATE_NONE, connection.playbackState.value?.state)
    }
}
