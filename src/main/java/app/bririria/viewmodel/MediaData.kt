/*
 * Holds one track's descriptive fields as a serializable value: strings default to empty, counts
 * to 0 and duration to -1.
 */
package app.bririria.viewmodel

import java.io.Serializable

data class MediaData(
    val id: String = "",
    val title: String = "",
    val album: String = "",
    val artist: String = "",
    val genre: String = "",
    val source: String = "",
    val image: String = "",
    val trackNumber: Long = 0,
    val totalTrackCount: Long = 0,
    val duration: Long = -1,
    val site: String = ""
) : Serializable
