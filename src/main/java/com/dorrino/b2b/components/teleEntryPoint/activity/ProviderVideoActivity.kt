package com.dorrino.b2b.components.teleEntryPoint.activity

import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import app.callbacks2.ActionClickListener
import app.listeners.ClickDispatcher
import app.ui.binding3.PlayerControlsBinding
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerView

/**
 * Full-screen intro video of a provider (or of the assessment flow when no provider is named).
 * The close control logs the exit through ClickDispatcher kind 0; the mute control toggles the
 * player's volume through ActionClickListener kind 2.
 */
class ProviderVideoActivity : AppCompatActivity() {

    /** True when opened for a provider's video rather than the assessment video. */
    var isProviderFlow = false
    /** True for a therapist, false for a psychiatrist (provider flow only). */
    var isTherapyFlow = false
    var providerName: String? = null
    var providerUuid: String? = null

    /** Set once the video has played to its end. */
    var hasCompletedVideo = false
    var isMuted = false
    var player: ExoPlayer? = null
    /** The player's volume before muting, restored when unmuted. */
    var volume = 1f

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isProviderFlow = intent.getBooleanExtra(EXTRA_PROVIDER_FLOW, false)
        isTherapyFlow = intent.getBooleanExtra(EXTRA_THERAPY_FLOW, false)
        providerName = intent.getStringExtra(EXTRA_PROVIDER_NAME)
        providerUuid = intent.getStringExtra(EXTRA_PROVIDER_UUID)

        val root = FrameLayout(this)
        val playerView = PlayerView(this)
        root.addView(playerView, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        val controls = PlayerControlsBinding.inflate(layoutInflater)
        root.addView(controls.root, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM or Gravity.END))
        val close = ImageView(this).apply { setImageResource(android.R.drawable.ic_menu_close_clear_cancel) }
        root.addView(close, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP or Gravity.END))
        setContentView(root)

        val exoPlayer = ExoPlayer.Builder(this).build()
        player = exoPlayer
        volume = exoPlayer.volume
        playerView.player = exoPlayer
        exoPlayer.addListener(object : Player.Listener {
            override fun onPlaybackStateChanged(playbackState: Int) {
                if (playbackState == Player.STATE_ENDED) hasCompletedVideo = true
            }
        })
        intent.getStringExtra(EXTRA_VIDEO_URL)?.let { exoPlayer.setMediaItem(MediaItem.fromUri(it)) }
        exoPlayer.prepare()
        exoPlayer.playWhenReady = true

        close.setOnClickListener(ClickDispatcher(this, 0))
        controls.root.setOnClickListener(ActionClickListener(2, this, controls))
    }

    override fun onPause() {
        super.onPause()
        player?.pause()
    }

    override fun onDestroy() {
        player?.release()
        player = null
        super.onDestroy()
    }

    companion object {
        const val EXTRA_VIDEO_URL = "video_url"
        const val EXTRA_PROVIDER_FLOW = "is_provider_flow"
        const val EXTRA_THERAPY_FLOW = "is_therapy_flow"
        const val EXTRA_PROVIDER_NAME = "provider_name"
        const val EXTRA_PROVIDER_UUID = "provider_uuid"
    }
}
