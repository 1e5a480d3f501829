/*
 * Orders metadata records by ascending track number; a record lacking one reads as 0, so it sorts
 * before positively numbered records.
 */
package app.bririria.viewmodel

import java.util.Comparator

internal class TrackNumberComparator<T> : Comparator<android.support.v4.media.MediaMetadataCompat> {

    override fun compare(
        a: android.support.v4.media.MediaMetadataCompat,
        b: android.support.v4.media.MediaMetadataCompat
    ): Int = compareValues(
        a.getLong("android.media.metadata.TRACK_NUMBER"),
        b.getLong("android.media.metadata.TRACK_NUMBER")
    )
}
