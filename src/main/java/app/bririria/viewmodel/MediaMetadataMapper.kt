/*
 * Converts a compat media-session metadata record into an ExoPlayer MediaItem for playback. Text
 * and numeric fields are copied by key into ExoPlayer media metadata. The duration and an optional
 * JSON artwork entry travel in an extras Bundle. The playable uri is read from the media-URI
 * entry.
 */
package app.bririria.viewmodel

import android.os.Bundle
import android.support.v4.media.MediaMetadataCompat
import com.google.android.exoplayer2.MediaItem
import extensions.toUri
import java.util.Collections

// Builds an audio item whose id and uri both come from the MEDIA_URI entry.
fun MediaMetadataCompat.toMediaItem(): MediaItem {
    val clippingBuilder = MediaItem.ClippingConfiguration.Builder()
    val mediaId = getString(android.support.v4.media.MediaMetadataCompat.METADATA_KEY_MEDIA_URI).toUri().toString()
    val uri = getString(android.support.v4.media.MediaMetadataCompat.METADATA_KEY_MEDIA_URI).toUri()

    val mediaMetadataBuilder = com.google.android.exoplayer2.MediaMetadata.Builder()
    mediaMetadataBuilder.setTitle(getString("android.media.metadata.TITLE"))
    mediaMetadataBuilder.setDisplayTitle(getString("android.media.metadata.DISPLAY_TITLE"))
    mediaMetadataBuilder.setArtist(getString("android.media.metadata.ARTIST"))
    mediaMetadataBuilder.setAlbumTitle(getString("android.media.metadata.ALBUM"))
    mediaMetadataBuilder.setComposer(getString("android.media.metadata.COMPOSER"))
    // getLong yields 0 for a missing key, so absent track, count and disc numbers become 0; toInt
    // keeps only the low 32 bits of larger values.
    mediaMetadataBuilder.setTrackNumber(getLong("android.media.metadata.TRACK_NUMBER").toInt())
    mediaMetadataBuilder.setTotalTrackCount(getLong("android.media.metadata.NUM_TRACKS").toInt())
    mediaMetadataBuilder.setDiscNumber(getLong("android.media.metadata.DISC_NUMBER").toInt())
    mediaMetadataBuilder.setWriter(getString("android.media.metadata.WRITER"))
    mediaMetadataBuilder.setArtworkUri(getString("android.media.metadata.ALBUM_ART_URI").toUri())

    val extras = Bundle()
    // The JSON artwork entry is copied only when present, whereas duration is always stored, as 0
    // when the source lacks it.
    if (getString("com.dorrino.b2b.JSON_ARTWORK_URI") != null) {
        extras.putString("com.dorrino.b2b.JSON_ARTWORK_URI", getString("com.dorrino.b2b.JSON_ARTWORK_URI"))
    }
    extras.putLong("android.media.metadata.DURATION", getLong("android.media.metadata.DURATION"))
    mediaMetadataBuilder.setExtras(extras)

    val mediaMetadata = mediaMetadataBuilder.build()
    // Every item is tagged audio/mpeg with no subtitle tracks, whatever the uri points to.
    val playbackProperties = MediaItem.Builder()
        .setUri(uri)
        .setMimeType("audio/mpeg")
        .setSubtitleConfigurations(
            Collections.emptyList()
        )

    // A default clipping configuration leaves the item unclipped, so it plays from its start to
    // its end.
    return playbackProperties
        .setMediaId(mediaId)
        .setClippingConfiguration(clippingBuilder.build())
        // live offsets and playback speeds all left unset
        .setLiveConfiguration(
            MediaItem.LiveConfiguration.Builder()
                .setTargetOffsetMs(-9223372036854775807L)
                .setMinOffsetMs(-9223372036854775807L)
                .setMaxOffsetMs(-9223372036854775807L)
                .setMinPlaybackSpeed(-3.4028235E38f)
                .setMaxPlaybackSpeed(-3.4028235E38f)
                .build()
        )
        .setMediaMetadata(mediaMetadata)
        .setRequestMetadata(MediaItem.RequestMetadata.EMPTY)
        .build()
}
