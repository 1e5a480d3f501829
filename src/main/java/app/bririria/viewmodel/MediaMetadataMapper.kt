package app.bririria.viewmodel

import android.os.Bundle
import android.support.v4.media.MediaMetadataCompat
import extensions.toUri
import java.util.Collections

// Builds an audio item whose id and uri both come from the MEDIA_URI entry.
fun MediaMetadataCompat.toMediaItem(): com.google.android.exoplayer2.o_2 {
    val clippingBuilder = com.google.android.exoplayer2.o_2.a_2.a_3()
    // Id and uri share the MEDIA_URI entry, so two items with the same uri get the same id.
    val mediaId = c(android.support.v4.media.MediaMetadataCompat.METADATA_KEY_MEDIA_URI).toUri().toString()
    val uri = c(android.support.v4.media.MediaMetadataCompat.METADATA_KEY_MEDIA_URI).toUri()

    val mediaMetadataBuilder = com.google.android.exoplayer2.MediaMetadata.a_2()
    mediaMetadataBuilder.a = c("android.media.metadata.TITLE")
    mediaMetadataBuilder.e = c("android.media.metadata.DISPLAY_TITLE")
    mediaMetadataBuilder.d = c("android.media.metadata.ARTIST")
    mediaMetadataBuilder.c = c("android.media.metadata.ALBUM")
    mediaMetadataBuilder.y = c("android.media.metadata.COMPOSER")
    // Track, track count and disc numbers are longs narrowed with toInt(), so values past the Int
    // range wrap.
    mediaMetadataBuilder.m = b("android.media.metadata.TRACK_NUMBER").toInt()
    mediaMetadataBuilder.n = b("android.media.metadata.NUM_TRACKS").toInt()
    mediaMetadataBuilder.A = b("android.media.metadata.DISC_NUMBER").toInt()
    mediaMetadataBuilder.x = c("android.media.metadata.WRITER")
    mediaMetadataBuilder.l = c("android.media.metadata.ALBUM_ART_URI").toUri()

    val extras = Bundle()
    // The artwork entry is copied only when present, so extras never hold a null string for it.
    if (c("com.dorrino.b2b.JSON_ARTWORK_URI") != null) {
        extras.putString("com.dorrino.b2b.JSON_ARTWORK_URI", c("com.dorrino.b2b.JSON_ARTWORK_URI"))
    }
    // Duration always goes into extras, even when the source metadata has no duration entry.
    extras.putLong("android.media.metadata.DURATION", b("android.media.metadata.DURATION"))
    mediaMetadataBuilder.G = extras

    val mediaMetadata = com.google.android.exoplayer2.MediaMetadata(mediaMetadataBuilder)
    // The mime type is fixed to audio/mpeg whatever the uri points at.
    val playbackProperties = com.google.android.exoplayer2.o_2.f_2(
        uri,
        "audio/mpeg",
        null,
        Collections.emptyList(),
        com.google.common.collect.i_2.e
    )

    return com.google.android.exoplayer2.o_2(
        mediaId,
        com.google.android.exoplayer2.o_2.b_2(clippingBuilder),
        playbackProperties,
        // live offsets and playback speeds all left unset
        com.google.android.exoplayer2.o_2.d_2(
            -9223372036854775807L,
            -9223372036854775807L,
            -9223372036854775807L,
            -3.4028235E38f,
            -3.4028235E38f
        ),
        mediaMetadata,
        com.google.android.exoplayer2.o_2.g_2.c
    )
}
