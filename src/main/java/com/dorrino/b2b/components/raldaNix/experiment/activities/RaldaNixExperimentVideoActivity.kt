package com.dorrino.b2b.components.raldaNix.experiment.activities

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.ui.StyledPlayerView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * A video post of the learning hub: plays the "url" extra; "thumbnail", "post_name" and "post_id"
 * describe the post for sharing and analytics.
 */
class RaldaNixExperimentVideoActivity : AppCompatActivity() {

    var player: ExoPlayer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val playerView = StyledPlayerView(this)
        setContentView(playerView)
        val url = intent.getStringExtra("url").orEmpty()
        if (url.isNotEmpty()) {
            player = ExoPlayer.Builder(this).build().also {
                playerView.player = it
                it.setMediaItem(MediaItem.fromUri(url))
                it.prepare()
                it.playWhenReady = true
            }
        }
    }

    override fun onStop() {
        player?.pause()
        super.onStop()
    }

    override fun onDestroy() {
        player?.release()
        player = null
        super.onDestroy()
    }

    /** Shares the post through the system share sheet, by its thumbnail's address. */
    suspend fun shareThumbnail(thumbnail: String) = withContext(Dispatchers.Main) {
        val text = listOfNotNull(intent.getStringExtra("post_name"), thumbnail).joinToString("\n")
        startActivity(Intent.createChooser(Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text), null))
    }
}
