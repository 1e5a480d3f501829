/*
 * Shows one video step of a dynamic activity. Its text, CTA label, error message and timer flag
 * come from the fragment arguments. When the video already sits in filesDir under the last segment
 * of its URL, onAssetDownloaded builds or reuses an ExoPlayer on the binding's player view and
 * prepares it at lastPosition; retryAssetDownload instead queues a WorkManager download.
 * FeatureCallback keeps isPlaying and the main-thread handler in step with the player and shows
 * the completed layout at the end. stopPlayback saves lastPosition, and onDestroyView must run it
 * before releasing the player so the position survives.
 */
package com.dorrino.b2b.components.bririRia.fragments

import android.content.Context
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.workDataOf
import app.dispatch5.MiscTaskRunnable
import app.ui.binding2.VideoScreenBinding
import com.dorrino.b2b.components.assetDownloader.DynamicActivityAssetWorkManager
import com.dorrino.b2b.persistence.FirebaseSingleton
import com.dorrino.b2b.utils.LogHelper
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import screens.BaseScreenFragment
import java.io.File

/**
 * The N14C step of a dynamic activity: a video the user starts, can skip or redo, with a progress
 * bar that follows playback. The video is downloaded for offline use and retried up to three
 * times when the download fails.
 */
class N14CScreenFragment : BaseScreenFragment() {

    /** The host's reaction to the step being finished. */
    interface Navigator {
        fun onActivityCompleted(skipped: Boolean)
    }

    /** The host's reaction to the step's next button. */
    interface NavigationListener {
        fun onNextClicked()
    }

    /**
     * Non-null only between onCreateView and onDestroyView, so every use goes through a null-safe
     * call.
     */
    var binding: VideoScreenBinding? = null
    private val logTag = LogHelper.makeLogTag("N14CScreenFragment")

    /**
     * Both listeners are set in onAttach only when the host implements them, and stay null
     * otherwise.
     */
    var navigator: Navigator? = null
    var navigationListener: NavigationListener? = null

    var texts: Texts? = null
    var screenData: ScreenData? = null
    var errorState: ErrorState? = null

    var countDownTimer: CountDownTimer? = null
    var isTimerEnabled: Boolean = false

    var isStarted: Boolean = false
    var isAlternate: Boolean = false
    var isPlaying: Boolean = false
    var isCompleted: Boolean = false
    var isSkipped: Boolean = false
    var activityDone: Boolean = false

    var autoDownloadEnabled: Boolean = true
    /**
     * Goes up by one on each retryAssetDownload call and is never reset here.
     */
    var retryCount: Int = 0
    var failureToastShown: Boolean = false

    /** Playback position shown on the progress bar: player position plus [progressOffset]. */
    var progress: Long = 0L
    var progressOffset: Long = 0L
    var elapsedTime: Long = 0L
    /**
     * Written by stopPlayback and used by onAssetDownloaded as the seek target, so a re-prepared
     * player resumes where it paused.
     */
    var lastPosition: Long = 0L
    /**
     * Shared by the player callback, stopPlayback and onDestroyView; each of them clears every
     * queued task with removeCallbacksAndMessages(null).
     */
    val handler = Handler(Looper.getMainLooper())
    /** Milliseconds between two progress updates while the video plays. */
    val tickDelay: Long = 1000L

    /**
     * Lazy, so the one listener instance is added to every player this fragment builds.
     */
    private val playerListener by lazy { FeatureCallback() }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The safe cast leaves null for a host that does not implement the interface, instead of
        // throwing.
        navigator = context as? Navigator
        navigationListener = context as? NavigationListener
    }

    override fun onDetach() {
        // Cleared on detach so the fragment holds no reference to the old activity.
        navigator = null
        navigationListener = null
        super.onDetach()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val screenBinding = VideoScreenBinding.inflate(inflater, container, false)
        binding = screenBinding
        return screenBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Any failure while reading arguments or checking the file is only logged, and the screen
        // keeps its defaults.
        try {
            val args = arguments
            texts = Texts(
                buttonLabel = args?.getString("button_label"),
                startedLabel = args?.getString("started_label"),
                audioUrl = args?.getString("video_url"),
                alternateMessage = args?.getString("alternate_message"),
                connectedMessage = args?.getString("connected_message"),
                offlineMessage = args?.getString("offline_message"),
                unavailableMessage = args?.getString("unavailable_message"),
            )
            screenData = ScreenData(args?.getString("cta_text"))
            errorState = ErrorState(args?.getString("error_message"))
            // getBoolean already gives false for a missing key; the elvis only covers missing
            // arguments.
            isTimerEnabled = args?.getBoolean("timer_enabled") ?: false
            binding?.actionButton?.text = texts?.buttonLabel
            val url = texts?.audioUrl
            if (!url.isNullOrBlank()) {
                // The local name is the URL's last path segment, e.g. ".../videos/intro.mp4" gives
                // filesDir/intro.mp4.
                val localFile = File(requireContext().filesDir, url.substringAfterLast('/'))
                if (localFile.exists()) onAssetDownloaded(localFile.name)
            }
        } catch (e: Exception) {
            LogHelper.e(logTag, e)
        }
    }

    override fun onDestroyView() {
        // Runs first so no queued task can run after the binding is dropped.
        handler.removeCallbacksAndMessages(null)
        countDownTimer?.cancel()
        // Called while the player is still attached, so lastPosition keeps the position before
        // release.
        stopPlayback()
        binding?.playerView?.player?.release()
        binding?.playerView?.player = null
        binding = null
        super.onDestroyView()
    }

    /** Prepares the downloaded video [fileName] so the start button can play it. */
    fun onAssetDownloaded(fileName: String) {
        // Returns quietly when there is no view, for example when a download finishes after
        // onDestroyView.
        val playerView = binding?.playerView ?: return
        val file = File(requireContext().filesDir, fileName.substringAfterLast('/'))
        // Reuses the view's player if one exists; only a newly built player gets the listener, so
        // each player has it once.
        val player = playerView.player ?: ExoPlayer.Builder(requireContext()).build().also {
            it.addListener(playerListener)
            playerView.player = it
        }
        player.setMediaItem(MediaItem.fromUri(file.toURI().toString()))
        player.prepare()
        // 0 on the first prepare; after stopPlayback, the saved position in milliseconds.
        player.seekTo(lastPosition)
        // Means a video is prepared, not that it is playing.
        isStarted = true
    }

    /** Downloads [fileName] again; [shouldAutoRetry] ("true"/"false") says whether the video plays once it arrives. */
    fun retryAssetDownload(shouldAutoRetry: String, fileName: String) {
        retryCount++
        autoDownloadEnabled = shouldAutoRetry.toBoolean()
        // The worker gets the name as a one-element array under "downloadUrlList".
        val request = OneTimeWorkRequest.Builder(DynamicActivityAssetWorkManager::class.java)
            .setInputData(workDataOf("downloadUrlList" to arrayOf(fileName)))
            .build()
        WorkManager.getInstance(requireContext().applicationContext).enqueue(request)
    }

    fun stopPlayback() {
        val player = binding?.playerView?.player ?: return
        lastPosition = player.currentPosition
        // Pauses without releasing, so the same player can resume.
        player.playWhenReady = false
        isPlaying = false
        // Stops the queued tasks at once instead of waiting for onIsPlayingChanged.
        handler.removeCallbacksAndMessages(null)
    }

    fun addLogParams(bundle: Bundle) {
        bundle.putString("course", FirebaseSingleton.user?.currentCourseName)
        bundle.putString("activity_name", arguments?.getString("activity_name"))
        // Missing arguments or key both give false.
        bundle.putBoolean("main_activity", arguments?.getBoolean("main_activity") ?: false)
        bundle.putBoolean("is_revamped", true)
        bundle.putString("source", "template_activity")
    }

    /**
     * All three aliases fill the same keys through addLogParams.
     */
    fun addAnalyticsParams(bundle: Bundle) = addLogParams(bundle)
    fun fillEventBundle(bundle: Bundle) = addLogParams(bundle)
    fun fillBundle(bundle: Bundle) = addLogParams(bundle)

    /** Follows the player: ticks the progress bar while playing and shows the finished layout at the end. */
    inner class FeatureCallback : Player.Listener {
        override fun onIsPlayingChanged(playing: Boolean) {
            isPlaying = playing
            // Clearing before posting keeps a repeated true from queuing a second task from this
            // method.
            handler.removeCallbacksAndMessages(null)
            // Posts MiscTaskRunnable for this fragment with kind 8 on the main thread.
            if (playing) handler.post(MiscTaskRunnable(this@N14CScreenFragment, kind = 8))
        }

        override fun onPlaybackStateChanged(playbackState: Int) {
            // Only the ended state is handled; other states change nothing.
            if (playbackState == Player.STATE_ENDED) {
                isCompleted = true
                // Keeps the previous elapsedTime when there is no player.
                elapsedTime = binding?.playerView?.player?.duration ?: elapsedTime
                binding?.completedLayout?.visibility = View.VISIBLE
                binding?.ctaButton?.text = screenData?.ctaText
            }
        }
    }

    /**
     * audioUrl holds the "video_url" argument.
     */
    data class Texts(
        val buttonLabel: String? = null,
        val startedLabel: String? = null,
        val audioUrl: String? = null,
        val alternateMessage: String? = null,
        val connectedMessage: String? = null,
        val offlineMessage: String? = null,
        val unavailableMessage: String? = null,
    )

    data class ScreenData(val ctaText: String? = null)

    data class ErrorState(val message: String? = null)
}
