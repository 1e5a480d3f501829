/*
 * Shared placeholder session values, one playback state and one metadata record, each built once
 * when the object is first accessed.
 */
package app.bririria.viewmodel

import java.util.ArrayList

@Suppress("unused")
object PlaybackDefaults {

    /**
     * State NONE at position 0 and speed 0; its update time is taken when the object initializes,
     * not when the value is read.
     */
    val EMPTY_PLAYBACK_STATE: android.support.v4.media.session.PlaybackStateCompat =
        android.support.v4.media.session.PlaybackStateCompat.Builder().setState(
            android.support.v4.media.session.PlaybackStateCompat.STATE_NONE,
            0L,
            0f,
            android.os.SystemClock.elapsedRealtime()
        ).build()

    /**
     * Only the media id and a zero duration are set.
     */
    val EMPTY_METADATA: android.support.v4.media.MediaMetadataCompat =
        android.support.v4.media.MediaMetadataCompat.Builder().apply {
            putString(android.support.v4.media.MediaMetadataCompat.METADATA_KEY_MEDIA_ID, "")
            putLong(android.support.v4.media.MediaMetadataCompat.METADATA_KEY_DURATION, 0L)
        }.build()

}
