/*
 * Runs audio playback as a media browser service. onCreate creates an active media session, hands
 * its token to connecting clients, and routes the session's transport controls to one ExoPlayer
 * built lazily on first use. Clients start a track with playFromMediaId; its metadata is set to
 * the id before the player is prepared and started. Play, pause, seek and stop go straight to the
 * player. Every batch of player events republishes the session's playback state, so clients see
 * buffering, playing, paused or stopped together with the current position. onDestroy releases the
 * session first and the player after it.
 */
package com.dorrino.b2b.components.bririRia.utils

import android.net.Uri
import android.os.Bundle
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.media.MediaBrowserServiceCompat
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.audio.AudioAttributes

/**
 * Plays the dynamic activities' audio: a media browser service whose session the app's
 * MusicServiceConnection controls. playFromMediaId takes the media id as the file or URL to play.
 */
class MusicService : MediaBrowserServiceCompat() {

    private lateinit var session: MediaSessionCompat

    /** Keeps the session's playback state in step with the player. */
    val playerListener = object : Player.Listener {
        override fun onEvents(player: Player, events: Player.Events) = publishState()
    }

    private val player: ExoPlayer by lazy {
        ExoPlayer.Builder(this).build().apply {
            // Passing true lets the player manage audio focus; noisy audio pauses playback.
            setAudioAttributes(
                AudioAttributes.Builder().setContentType(C.AUDIO_CONTENT_TYPE_MUSIC).setUsage(C.USAGE_MEDIA).build(),
                true,
            )
            setHandleAudioBecomingNoisy(true)
            addListener(playerListener)
        }
    }

    override fun onCreate() {
        super.onCreate()
        session = MediaSessionCompat(this, "MusicService").apply {
            setCallback(SessionCallback())
            isActive = true
        }
        sessionToken = session.sessionToken
        // publishState reads the player, so this first call builds it; with nothing loaded the
        // player is idle and the state is NONE.
        publishState()
    }

    /**
     * Every client may connect and gets the same root, with null extras.
     */
    override fun onGetRoot(clientPackageName: String, clientUid: Int, rootHints: Bundle?): BrowserRoot =
        BrowserRoot(ROOT_ID, null)

    override fun onLoadChildren(parentId: String, result: Result<MutableList<MediaBrowserCompat.MediaItem>>) {
        // The items are played by id; the service does not list a catalogue.
        result.sendResult(mutableListOf())
    }

    override fun onDestroy() {
        session.isActive = false
        session.release()
        // The listener is removed before release, so player events no longer reach publishState on
        // the released session.
        player.removeListener(playerListener)
        player.release()
        super.onDestroy()
    }

    private fun publishState() {
        val state = when (player.playbackState) {
            Player.STATE_BUFFERING -> PlaybackStateCompat.STATE_BUFFERING
            // READY splits on playWhenReady: a loaded track the user paused stays READY but is
            // reported as PAUSED.
            Player.STATE_READY -> if (player.playWhenReady) PlaybackStateCompat.STATE_PLAYING else PlaybackStateCompat.STATE_PAUSED
            Player.STATE_ENDED -> PlaybackStateCompat.STATE_STOPPED
            else -> PlaybackStateCompat.STATE_NONE
        }
        // The speed is fixed at 1, so clients can extrapolate the position from this update. The
        // actions listed are exactly the five that SessionCallback handles.
        session.setPlaybackState(
            PlaybackStateCompat.Builder()
                .setActions(
                    PlaybackStateCompat.ACTION_PLAY or PlaybackStateCompat.ACTION_PAUSE or
                        PlaybackStateCompat.ACTION_PLAY_FROM_MEDIA_ID or PlaybackStateCompat.ACTION_SEEK_TO or
                        PlaybackStateCompat.ACTION_STOP,
                )
                .setState(state, player.currentPosition, 1f)
                .build(),
        )
    }

    private inner class SessionCallback : MediaSessionCompat.Callback() {
        override fun onPlayFromMediaId(mediaId: String?, extras: Bundle?) {
            // A null or empty id is ignored and leaves the current track as it is.
            if (mediaId.isNullOrEmpty()) return
            session.setMetadata(
                MediaMetadataCompat.Builder()
                    .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, mediaId)
                    .build(),
            )
            // Setting a new item replaces any track in progress, and prepare followed by play
            // starts it from the beginning.
            player.setMediaItem(MediaItem.fromUri(Uri.parse(mediaId)))
            player.prepare()
            player.play()
        }

        override fun onPlay() = player.play()

        override fun onPause() = player.pause()

        override fun onSeekTo(pos: Long) = player.seekTo(pos)

        /**
         * Publishes directly after stop as well as through the listener's next event batch.
         */
        override fun onStop() {
            player.stop()
            publishState()
        }
    }

    companion object {
        const val ROOT_ID = "MEDIA_ID"
    }
}
