/*
 * Drives RaldaNixExperimentVideoActivity through its lifecycle and checks its player field at each
 * stage. The field holds the media item from the "url" extra, has playWhenReady set while the
 * screen is active, and is released to null on destroy.
 */
package com.dorrino.b2b.components.raldaNix.experiment.activities

import android.content.Intent
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** A learning-hub video post, opened as the article screen's video field opens it. */
@RunWith(RobolectricTestRunner::class)
class RaldaNixExperimentVideoActivityTest {
    private val context = ApplicationProvider.getApplicationContext<android.content.Context>()

    /**
     * The thumbnail is put as a null String, so the key is present but has no value.
     */
    private fun intent(url: String) = Intent(context, RaldaNixExperimentVideoActivity::class.java)
        .putExtra("url", url).putExtra("thumbnail", null as String?).putExtra("post_name", "Breathing").putExtra("post_id", "p7")

    @Test
    fun theVideoUrlIsPlayedAndTheEmptyFallbackPlaysNothing() {
        val controller = Robolectric.buildActivity(RaldaNixExperimentVideoActivity::class.java,
            intent("https://cdn.app.example/v/7.mp4")).setup()
        val player = controller.get().player!!
        // The item being played is the URI parsed from the "url" extra.
        assertEquals(Uri.parse("https://cdn.app.example/v/7.mp4"), player.currentMediaItem?.localConfiguration?.uri)
        assertTrue(player.playWhenReady)
        controller.pause().stop()
        // After pause and stop, playWhenReady is false on the same player instance that was read
        // before.
        assertEquals(false, player.playWhenReady)
        controller.destroy()
        // After destroy, the field itself is null, not just the player stopped.
        assertNull(controller.get().player)

        // An empty "url" gives a screen that never creates a player.
        val empty = Robolectric.buildActivity(RaldaNixExperimentVideoActivity::class.java, intent("")).setup().get()
        assertNull(empty.player)
    }
}
