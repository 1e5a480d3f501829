/*
 * Converts a MediaMetadataCompat holding a uri, a title and a duration through toMediaItem, then
 * checks the resulting media item. The uri serves as both the media id and the playback uri, and
 * the mime type is fixed to audio/mpeg. The title carries over, and the duration lands in the
 * metadata extras. An artwork key that was never set must be absent from the extras.
 */
package app.bririria.viewmodel

import android.support.v4.media.MediaMetadataCompat
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A course's audio track handed to the player: its uri is its id, it plays as mp3, extras only what is set. */
@RunWith(RobolectricTestRunner::class)
class MediaMetadataMapperTest {
    @Test
    fun trackBecomesAPlayableItemKeyedByItsUri() {
        val item = MediaMetadataCompat.Builder()
            .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI, "https://cdn.example/day1.mp3")
            .putString(MediaMetadataCompat.METADATA_KEY_TITLE, "Day 1")
            .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, 90_000)
            .build().toMediaItem()
        assertEquals("https://cdn.example/day1.mp3", item.mediaId)
        assertEquals("https://cdn.example/day1.mp3", item.localConfiguration!!.uri.toString())
        assertEquals("audio/mpeg", item.localConfiguration!!.mimeType)
        assertEquals("Day 1", item.mediaMetadata.title.toString())
        // Reading 90_000 back with getLong shows that the duration keeps its Long type in the
        // extras.
        assertEquals(90_000L, item.mediaMetadata.extras!!.getLong(MediaMetadataCompat.METADATA_KEY_DURATION))
        assertFalse(item.mediaMetadata.extras!!.containsKey("com.dorrino.b2b.JSON_ARTWORK_URI"))
    }
}
