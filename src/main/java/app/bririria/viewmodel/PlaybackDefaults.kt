package app.bririria.viewmodel

import java.util.ArrayList

@Suppress("unused")
object PlaybackDefaults {

    /**
     * The update time is read once, when this object is first initialised, not per use.
     */
    val EMPTY_PLAYBACK_STATE: android.support.v4.media.session.PlaybackStateCompat =
        android.support.v4.media.session.PlaybackStateCompat(
            android.support.v4.media.session.PlaybackStateCompat.STATE_NONE,
            0L,
            0L,
            0f,
            0L,
            0,
            null,
            android.os.SystemClock.elapsedRealtime(),
            ArrayList(),
            -1L,
            null
        )

    /**
     * Empty media id with zero duration, so readers get defined values instead of missing keys.
     */
    val EMPTY_METADATA: android.support.v4.media.MediaMetadataCompat =
        android.support.v4.media.MediaMetadataCompat.b_2().apply {
            d(android.support.v4.media.MediaMetadataCompat.METADATA_KEY_MEDIA_ID, "")
            c(0L, android.support.v4.media.MediaMetadataCompat.METADATA_KEY_DURATION)
        }.a()

}
