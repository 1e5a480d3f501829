package app.recommended.audio

import android.animation.ValueAnimator
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import androidx.fragment.app.viewModels
import app.tasks5.TimerRunnable
import base.BaseFragment
import com.dorrino.b2b.R
import com.dorrino.b2b.components.goals.model.FirestoreGoal
import com.dorrino.b2b.components.zendeNor.model.RecommendedActivityModel
import com.dorrino.b2b.utils.AudioHelper
import com.dorrino.b2b.utils.ConnectionStatusReceiver
import com.dorrino.b2b.utils.JourneyAudioToastConstant
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.Utils
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import java.io.File

/**
 * A recommended activity played with its animation and audio (the "model" and "audio_url" of the
 * fragment's arguments or of the hosting activity's intent). The animation repeats while the audio
 * plays, a timer shows the elapsed and total time, the audio can be downloaded to play offline, and
 * the user can add the activity as a goal; once played through, Next (or the goal) takes over.
 */
class RecommendedActivityDetailFragment : BaseFragment() {
    internal val logTag = "RecommendedActivityDetailFragment"

    var binding: RecommendedActivityDetailFragmentBinding? = null

    private val goalViewModel: RecommendedActivityGoalViewModel by viewModels()
    fun goalViewModel(): RecommendedActivityGoalViewModel = goalViewModel

    val audioHelper: AudioHelper by lazy { AudioHelper(requireContext().applicationContext) }

    var player: ExoPlayer? = null
    val simpleExoplayer: ExoPlayer get() = checkNotNull(player) { "player not set up" }

    /** Runs from 0 to 100 over the audio's length; the timer label reads its play time. */
    var progressAnimator: ValueAnimator = ValueAnimator.ofFloat(0f, 100f)

    /** The view the timed tasks post on, and the delay between their steps. */
    val container: View get() = requireView()
    var delayMillis: Int = 3000

    private val timerHandler = Handler(Looper.getMainLooper())

    var goalAdded = false
    var resumePending = false
    var shouldResumeOnReady = false
    var isPaused = true
    var isReplay = false
    var isPlaybackFinished = false
    var isRepeatLimitReached = false
    var repeatCounter = 0

    /** How often the animation repeats before the activity counts as played. */
    var repeatCount = 3

    /** Set when the progress reaches 100: the activity was played through. */
    var _isCompleted = false
    val isCompleted: Boolean get() = _isCompleted

    var elapsedSeconds: Int = 0
    var startTime: Long = 0L
    var pausedTime: Long = 0L
    var progress: Float = 0f

    var isTimerRunning = false
    var isTimerVisible = true

    var isDownloading = false
    var downloading: Boolean
        get() = isDownloading
        @JvmName("setDownloadingAlias") set(value) { isDownloading = value }
    var isDownloaded = false

    /** Whether Next shows once the activity is played; in the goal flow it always does. */
    val isNextEnabled: Boolean get() = arguments?.getBoolean("next_enabled", true) ?: true
    val isGoalFlow: Boolean get() = playbackSource.source == "goals"

    /** The download toasts by key (see JourneyAudioToastConstant). */
    val toastStrings: HashMap<String, String> = HashMap()
    val stringMap: Map<String, String?> get() = toastStrings

    /** The activity being played. */
    fun recommendedActivity(): RecommendedActivityModel =
        (arguments?.getSerializable("model") ?: requireActivity().intent.getSerializableExtra("model")) as RecommendedActivityModel

    fun activityModel(): RecommendedActivityModel = recommendedActivity()
    fun currentActivity(): RecommendedActivityModel = recommendedActivity()
    val currentActivity: RecommendedActivityModel get() = recommendedActivity()
    fun currentGoal(): RecommendedActivityModel = recommendedActivity()

    /** Where the screen was opened from. */
    val playbackSource: PlaybackArgs
        get() = PlaybackArgs(arguments?.getString("source") ?: activity?.intent?.getStringExtra("source"))
    fun screenArgs(): PlaybackArgs = playbackSource
    fun pageConfig(): PlaybackArgs = playbackSource
    fun activityInfo(): PlaybackArgs = playbackSource
    fun sourceInfo(): PlaybackArgs = playbackSource
    val sourceInfo: PlaybackArgs get() = playbackSource

    /** The audio's address. */
    val audioUrl: String
        get() = arguments?.getString("audio_url") ?: activity?.intent?.getStringExtra("audio_url") ?: ""

    /** What the player plays: the downloaded file when there is one, else the address. */
    val audioSource: String
        get() = context?.let { Utils.getAudioFilePath(audioUrl, it) } ?: audioUrl

    /** The audio was downloaded before, so it plays without a connection. */
    val isOfflineAvailable: Boolean
        get() = context?.let { Utils.getAudioFilePath(audioUrl, it) } != null

    /** How far the activity has been played, in percent, as the analytics report it. */
    val playedProgress: String get() = progress.toInt().toString()

    fun isPlayerPrepared(): Boolean = player?.playbackState == Player.STATE_READY

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        toastStrings[JourneyAudioToastConstant.PREPARING_TOAST] = getString(R.string.audio_download_preparing_toast)
        toastStrings[JourneyAudioToastConstant.DOWNLOADING_AUDIO_TOAST] = getString(R.string.audio_download_progress_toast)
        toastStrings[JourneyAudioToastConstant.DOWNLOAD_SUCCESS_TOAST] = getString(R.string.audio_download_complete_toast)
        toastStrings["download_failed_toast"] = getString(R.string.audio_download_failed_toast)
        val activity = recommendedActivity()
        goalViewModel.loadGoal(activity.goalId, activity.title)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val newBinding = RecommendedActivityDetailFragmentBinding.inflate(inflater, container)
        binding = newBinding
        return newBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding ?: return
        isDownloaded = isOfflineAvailable
        binding.detail.lottieAnimationView.addAnimatorListener(RepeatingAnimatorListener(this, repeatCount, binding.detail))
        binding.detail.lottieAnimationView.repeatCount = ValueAnimator.INFINITE
        binding.detail.playPauseButton.setOnClickListener { onPlayPauseClick() }
        binding.detail.nextButton.visibility = View.GONE
        goalViewModel.goalAddedEvent.observe(viewLifecycleOwner) { event ->
            event.getContentIfNotHandled()?.let { onGoalSelected(it) }
        }
        timerHandler.post(TimerRunnable(this, timerHandler))
    }

    private fun onPlayPauseClick() {
        if (!isPaused) {
            startPlayback(false)
            return
        }
        if (resumePending && isPlayerPrepared()) {
            resumePending = false
            startPlayback(true)
        } else if (isOfflineAvailable || ConnectionStatusReceiver.isConnected()) {
            if (isCompleted) {
                elapsedSeconds = 0
                startTime = 0L
                pausedTime = 0L
                progress = 0f
                showNoInternet(false)
                isReplay = true
                setupPlayer(false)
            } else {
                if (player == null) initPlayer(audioSource)
                startPlayback(true)
            }
        } else {
            showNoInternet(true)
        }
    }

    /** Builds the player for [source] (a file path or an address) and prepares it. */
    fun initPlayer(source: String) {
        val context = context ?: return
        if (source.isEmpty()) {
            LogHelper.e(logTag, "no audio for activity " + recommendedActivity().activityId)
            return
        }
        player?.release()
        val uri = if (File(source).exists()) Uri.fromFile(File(source)) else Uri.parse(source)
        val newPlayer = ExoPlayer.Builder(context).build()
        newPlayer.setMediaItem(MediaItem.fromUri(uri))
        newPlayer.addListener(object : Player.Listener {
            override fun onPlaybackStateChanged(playbackState: Int) {
                when (playbackState) {
                    Player.STATE_READY -> {
                        progressAnimator.duration = newPlayer.duration.coerceAtLeast(1L)
                        if (shouldResumeOnReady) {
                            shouldResumeOnReady = false
                            startPlayback(true)
                        }
                    }
                    Player.STATE_ENDED -> setPlaybackEnded(true)
                    else -> Unit
                }
            }
        })
        newPlayer.prepare()
        player = newPlayer
    }

    /** Starts a fresh run from the beginning; [resume] keeps the position reached. */
    fun setupPlayer(resume: Boolean) {
        val position = if (resume) player?.currentPosition ?: 0L else 0L
        initPlayer(audioSource)
        player?.seekTo(position)
        isPlaybackFinished = false
        isRepeatLimitReached = false
        _isCompleted = false
        setSeekEnabled(true)
        startPlayback(true)
    }

    /** Plays ([play]) or pauses the audio together with the animation and the timer. */
    fun startPlayback(play: Boolean) {
        val player = player ?: return
        val binding = binding ?: return
        if (play) {
            player.play()
            binding.detail.lottieAnimationView.resumeAnimation()
            if (progressAnimator.isPaused) progressAnimator.resume() else startProgress()
            if (startTime == 0L) startTime = System.currentTimeMillis()
            binding.detail.playPauseButton.setImageResource(R.drawable.ic_pause_anim)
        } else {
            player.pause()
            binding.detail.lottieAnimationView.pauseAnimation()
            progressAnimator.pause()
            pausedTime = System.currentTimeMillis()
            binding.detail.playPauseButton.setImageResource(R.drawable.ic_play_circle_course_detail)
        }
        isPaused = !play
        isTimerRunning = play
    }

    private fun startProgress() {
        progressAnimator.removeAllUpdateListeners()
        progressAnimator.interpolator = LinearInterpolator()
        progressAnimator.addUpdateListener {
            progress = it.animatedValue as Float
            binding?.detail?.progressBar?.progress = progress
            binding?.detail?.progressText?.text = progress.toInt().toString() + "%"
            if (progress >= 100f) _isCompleted = true
        }
        progressAnimator.start()
    }

    /** The activity was played through ([ended]): the player stops and Next or the goal shows. */
    fun setPlaybackEnded(ended: Boolean) {
        if (!ended) return
        isPlaybackFinished = true
        _isCompleted = true
        isTimerRunning = false
        isPaused = true
        progressAnimator.end()
        val binding = binding ?: return
        binding.detail.playPauseButton.setImageResource(R.drawable.ic_play_circle_course_detail)
        binding.detail.goalLayout.visibility = if (goalAdded) View.GONE else View.VISIBLE
        if (isNextEnabled || isGoalFlow) binding.detail.nextButton.visibility = View.VISIBLE
    }

    /** The progress control takes seeks only while the activity is playing through. */
    fun setSeekEnabled(enabled: Boolean) {
        binding?.detail?.progressBar?.isEnabled = enabled
    }

    fun showNoInternet(show: Boolean) {
        if (show) Utils.showCustomToast(requireActivity(), getString(R.string.connect_to_network))
        binding?.detail?.playPauseButton?.alpha = if (show) 0.4f else 1f
    }

    /** After a download the player switches to the file; [downloaded] says whether it finished. */
    fun updatePlayerState(downloaded: Boolean) {
        if (!downloaded) return
        isDownloaded = true
        val wasPlaying = player?.isPlaying == true
        setupPlayer(resume = true)
        if (!wasPlaying && !shouldResumeOnReady) startPlayback(false)
    }

    /** The activity's goal was added or picked: the goal view gives way. */
    fun onGoalSelected(goal: FirestoreGoal) {
        goalAdded = true
        goalViewModel.goal = goal
        binding?.detail?.goalLayout?.visibility = View.GONE
    }

    /** Shows the activity's hidden goal again. */
    fun restoreGoal(goal: FirestoreGoal) = goalViewModel.restoreGoal(goal)

    override fun onStop() {
        if (!isPaused) {
            resumePending = true
            startPlayback(false)
        }
        super.onStop()
    }

    override fun onDestroyView() {
        timerHandler.removeCallbacksAndMessages(null)
        progressAnimator.cancel()
        player?.release()
        player = null
        binding = null
        super.onDestroyView()
    }

    /** Whether the detail bottom sheet is expanded; the click analytics report it. */
    var isExpanded = false
}
