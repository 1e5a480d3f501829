/*
 * Binds a Robolectric-built MusicService so that the connection's bind request reaches a real
 * service binder. It then checks the shared connection from MusicConnectionProvider and the view
 * model built on it. The first test follows metadata changes and the session's destruction through
 * the controller's shadow. The second checks that MediaBrowserViewModel adds observers to the
 * connection's LiveData on subscribe and drops them once its activity is destroyed. Each step
 * idles the main looper, because connection callbacks are posted there.
 */
package app.bririria.viewmodel

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.media.MediaMetadata
import android.media.session.MediaController
import android.support.v4.media.MediaMetadataCompat
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.media.MediaBrowserServiceCompat
import androidx.test.core.app.ApplicationProvider
import com.dorrino.b2b.components.bririRia.utils.MusicService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The app's one connection to its music service: binding, mirroring the session, and the view model its factory builds. */
@RunWith(RobolectricTestRunner::class)
class MusicServiceConnectionTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun bindTheService() {
        // setComponentNameAndServiceForBindService makes a bindService call for this component
        // return the binder from service.onBind, so the browser connects without a system service.
        val service = Robolectric.buildService(MusicService::class.java).create().get()
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, MusicService::class.java),
            service.onBind(Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE)))
        // Clears the singleton so that each test gets a new connection bound to this test's
        // service rather than one left over from an earlier test.
        MusicServiceConnection.instance = null
    }

    @Test
    fun theConnectionBindsToTheServiceAndMirrorsItsSession() {
        val connection = MusicConnectionProvider.getInstance(app)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(true, connection.isConnected.value)
        // A second call returns the same instance instead of building another connection.
        assertEquals(connection, MusicConnectionProvider.getInstance(app))

        // Robolectric has no media session system: the session's answers reach the connection through its controller's shadow.
        val controller = shadowOf(connection.controller!!.mediaController as MediaController)
        controller.executeOnMetadataChanged(MediaMetadata.Builder().putString(MediaMetadata.METADATA_KEY_MEDIA_ID, "file:///music/day1.mp3").build())
        shadowOf(Looper.getMainLooper()).idle()
        // The framework MediaMetadata reaches the connection as a MediaMetadataCompat carrying the
        // same media id.
        assertEquals("file:///music/day1.mp3", connection.mediaMetadata.value?.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID))
        controller.executeOnMetadataChanged(MediaMetadata.Builder().putString(MediaMetadata.METADATA_KEY_TITLE, "Day 1").build())
        // Ending the session overrides the title-only update just sent: the metadata resets to
        // EMPTY_METADATA and isConnected becomes false.
        controller.executeOnSessionDestroyed()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(PlaybackDefaults.EMPTY_METADATA, connection.mediaMetadata.value)
        assertEquals(false, connection.isConnected.value)
    }

    @Test
    fun theViewModelFromItsFactoryObservesTheConnectionUntilCleared() {
        val connection = MusicConnectionProvider.getInstance(app)
        shadowOf(Looper.getMainLooper()).idle()
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup()
        ViewModelProvider(activity.get(), MediaBrowserViewModel.MediaBrowserViewModelFactory(connection))[MediaBrowserViewModel::class.java]
            .subscribe()
        assertTrue(connection.playbackState.hasObservers() && connection.mediaMetadata.hasObservers())
        // Destroying the activity clears its ViewModelStore, which clears the view model; after
        // that, no observer may remain on either LiveData.
        activity.pause().stop().destroy()
        assertFalse(connection.playbackState.hasObservers() || connection.mediaMetadata.hasObservers())
    }
}
