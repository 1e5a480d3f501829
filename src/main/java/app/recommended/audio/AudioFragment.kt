package app.recommended.audio

import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import base.BaseFragment
import com.dorrino.b2b.R
import com.dorrino.b2b.components.goals.model.FirestoreGoal
import com.dorrino.b2b.components.zendeNor.model.RecommendedActivityModel
import com.dorrino.b2b.persistence.FirebaseSingleton
import com.dorrino.b2b.persistence.StatPersistence
import com.dorrino.b2b.utils.AudioHelper
import com.dorrino.b2b.utils.ConnectionStatusReceiver
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.Utils
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * Plays a recommended activity's audio (the "model" argument, a [RecommendedActivityModel], opened
 * with its "source" and "audio_url"). The audio streams, or plays from the app's files once
 * downloaded; the user can add the activity as a goal, and the minutes listened are counted in the
 * user's statistics.
 */
class AudioFragment : BaseFragment() {
    internal val logTag = "AudioFragment"

    /** The activity's artwork once ThumbnailLoadCoroutine has loaded it. */
    var thumbnailBitmap: Bitmap? = null

    var binding: AudioFragmentBinding? = null

    val viewModel: RecommendedActivityGoalViewModel by viewModels()

    val audioHelper: AudioHelper by lazy { AudioHelper(requireContext().applicationContext) }

    /** The player while the screen shows; released with the view. */
    var player: ExoPlayer? = null
    val exoPlayer: ExoPlayer? get() = player
    var isReleased = false

    /** Length of the audio in milliseconds, known once the player is ready. */
    var audioDuration: Long = 0L
    var playbackPosition: Long = 0L
    var isPlaying = false
    var isLoading = true
    var isPlaybackComplete = false

    /** The user finished this activity before: seeking after the end only hides the completion. */
    var isCompletedBefore = false

    /** The next play starts from the beginning. */
    var isRedo = false
    var isUserSeeking = false

    /** The player was set up without a connection; playing waits for one. */
    var wasOffline = false

    var goalAdded = false
    val isGoalAdded: Boolean get() = goalAdded

    var isDownloading = false
    val isDownloadInProgress: Boolean get() = isDownloading
    var isDownloaded = false
    var downloadComplete = false

    var isBottomSheetExpanded = false

    /** Seconds reached by the last seek, and the whole minutes already added to the statistics. */
    var progressSeconds: String = "0"
    var lastSeekSeconds: Long = 0L
    var lastLoggedMinutes: Long = 0L

    /** The toasts of the download states, by key ("download_complete_toast", ...). */
    val toastMap: HashMap<String, String> = HashMap()
    val screenStrings: HashMap<String, String> get() = toastMap

    /** The activity being played, passed in the fragment's arguments as "model". */
    fun getRecommendedActivity(): RecommendedActivityModel =
        requireArguments().getSerializable("model") as RecommendedActivityModel

    fun recommendedActivity(): RecommendedActivityModel = getRecommendedActivity()
    fun activityModel(): RecommendedActivityModel = getRecommendedActivity()
    fun currentActivity(): RecommendedActivityModel = getRecommendedActivity()
    val currentActivity: RecommendedActivityModel get() = getRecommendedActivity()
    fun goal(): RecommendedActivityModel = getRecommendedActivity()
    fun getGoal(): RecommendedActivityModel = getRecommendedActivity()

    /** Where the screen was opened from. */
    fun args(): PlaybackArgs = PlaybackArgs.from(arguments)
    fun screenArgs(): PlaybackArgs = args()
    fun getNavArgs(): PlaybackArgs = args()
    fun getLaunchParams(): PlaybackArgs = args()
    fun currentSource(): PlaybackArgs = args()
    fun playbackArgs(): PlaybackArgs = args()
    val playbackSource: PlaybackArgs get() = args()

    /** The audio's address, the "audio_url" argument. */
    @get:JvmName("audioUrlOrNull")
    val audioUrl: String? get() = arguments?.getString("audio_url")

    fun audioUrl(): String = audioUrl ?: ""
    fun getAudioUrl(): String = audioUrl()

    /** The audio's id for the statistics: the activity's id. */
    fun getAudioId(): String = getRecommendedActivity().activityId

    /** The name the downloaded file is stored under: the last segment of the audio's address. */
    val audioFileName: String? get() = audioUrl?.split("/")?.lastOrNull { it.isNotEmpty() }

    /** Whether the audio plays from the app's files. */
    val isLocal: Boolean
        get() = context?.let { Utils.getAudioFilePath(audioUrl, it) } != null

    /** How far the audio has been played, in percent, as the analytics report it. */
    val playedProgress: String
        get() {
            val position = player?.currentPosition ?: playbackPosition
            return if (audioDuration > 0) (position * 100 / audioDuration).toString() else "0"
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        toastMap["download_complete_toast"] = getString(R.string.audio_download_complete_toast)
        toastMap["download_progress_toast"] = getString(R.string.audio_download_progress_toast)
        toastMap["download_failed_toast"] = getString(R.string.audio_download_failed_toast)
        val activity = getRecommendedActivity()
        viewModel.loadGoal(activity.goalId, activity.title)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val newBinding = AudioFragmentBinding.inflate(inflater, container)
        binding = newBinding
        return newBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding ?: return
        isDownloaded = isLocal
        updateDownloadedState(isDownloaded)
        binding.controls.playPauseButton.setOnClickListener { togglePlayback() }
        binding.screen.downloadIcon.setOnClickListener { startDownload() }
        binding.ivDownloadAudio.setOnClickListener { startDownload() }
        viewModel.goalAddedEvent.observe(viewLifecycleOwner) { event ->
            event.contentIfNotHandled?.let { startPlayback(it) }
        }
        initPlayer()
    }

    /** Builds the player for the downloaded file, or for the address while online. */
    fun initPlayer() {
        val context = context ?: return
        val source = Utils.getAudioFilePath(audioUrl, context)?.let { Uri.fromFile(File(it)) }
            ?: audioUrl?.takeIf { it.isNotEmpty() }?.let { Uri.parse(it) }
        if (source == null) {
            LogHelper.e(logTag, "no audio for activity " + getRecommendedActivity().activityId)
            return
        }
        wasOffline = !isLocal && !ConnectionStatusReceiver.isConnected()
        val newPlayer = ExoPlayer.Builder(context).build()
        newPlayer.setMediaItem(MediaItem.fromUri(source))
        newPlayer.addListener(object : Player.Listener {
            override fun onPlaybackStateChanged(playbackState: Int) {
                when (playbackState) {
                    Player.STATE_READY -> {
                        audioDuration = newPlayer.duration.coerceAtLeast(0L)
                        isLoading = false
                        updateControls(force = false)
                    }
                    Player.STATE_ENDED -> onPlaybackEnded()
                    else -> Unit
                }
            }

            override fun onIsPlayingChanged(playing: Boolean) {
                isPlaying = playing
                updateControls(force = false)
            }
        })
        newPlayer.prepare()
        newPlayer.seekTo(playbackPosition)
        player = newPlayer
        isReleased = false
    }

    private fun togglePlayback() {
        if (isRedo) playbackPosition = 0L
        if (!isLocal && !ConnectionStatusReceiver.isConnected()) {
            setOfflineState(true)
            return
        }
        if (player == null || wasOffline) {
            releasePlayer()
            initPlayer()
        }
        setPlaybackState(!isPlaying)
        isRedo = false
    }

    /** Plays or pauses; a play after the end starts again from the beginning. */
    fun setPlaybackState(play: Boolean) {
        val player = player ?: return
        if (play) {
            if (isPlaybackComplete) {
                isPlaybackComplete = false
                player.seekTo(0L)
            }
            player.play()
        } else {
            player.pause()
            playbackPosition = player.currentPosition
            addListenedMinutes()
        }
        isPlaying = play
        updateControls(force = true)
    }

    /** Shows or clears the no-connection state of the player. */
    fun setOfflineState(offline: Boolean) {
        wasOffline = offline
        if (offline) {
            Utils.showCustomToast(requireActivity(), getString(R.string.connect_to_network))
            binding?.screen?.loadingView?.visibility = View.GONE
        }
    }

    /** Redraws the play/pause button and the loader; with [force] even while the user seeks. */
    fun updateControls(force: Boolean) {
        if (isUserSeeking && !force) return
        val binding = binding ?: return
        binding.controls.playPauseButton.setImageResource(
            if (isPlaying) R.drawable.ic_pause_anim else R.drawable.ic_play_circle_clt
        )
        binding.screen.loadingView.visibility = if (isLoading) View.VISIBLE else View.GONE
        binding.screen.playbackControls.visibility = if (isLoading) View.GONE else View.VISIBLE
        val position = player?.currentPosition ?: playbackPosition
        binding.controls.progressText.text = formatTime(position) + "/" + formatTime(audioDuration)
    }

    /** Called on the main thread by the screen's refresh task: redraws the controls. */
    fun refreshState() = updateControls(force = false)

    private fun onPlaybackEnded() {
        isPlaybackComplete = true
        isPlaying = false
        playbackPosition = 0L
        addListenedMinutes()
        val binding = binding ?: return
        binding.controls.completionLayout.visibility = View.VISIBLE
        binding.controls.goalLayout.visibility = if (goalAdded || isCompletedBefore) View.GONE else View.VISIBLE
        isCompletedBefore = true
        updateControls(force = true)
    }

    /** Adds the whole minutes listened beyond those already counted to the user's statistics. */
    private fun addListenedMinutes() {
        val position = player?.currentPosition ?: return
        val minutes = TimeUnit.MILLISECONDS.toMinutes(position)
        if (minutes > lastLoggedMinutes) {
            StatPersistence.addOrIncrementAudioMinutes(
                getAudioId(),
                getRecommendedActivity().title,
                minutes - lastLoggedMinutes,
                FirebaseSingleton.user?.currentCourseName ?: ""
            )
            lastLoggedMinutes = minutes
        }
    }

    /** The activity's goal was added: the goal view gives way and playback starts. */
    fun startPlayback(goal: FirestoreGoal) {
        goalAdded = true
        viewModel.goal = goal
        binding?.controls?.goalLayout?.visibility = View.GONE
        setPlaybackState(true)
    }

    /** A goal picked in the goal sheet becomes the activity's goal. */
    fun onGoalSelected(goal: FirestoreGoal) {
        if (viewModel.goal == null) viewModel.saveGoal(goal) else startPlayback(goal)
    }

    /** Shows the activity's hidden goal again. */
    fun restoreGoal(goal: FirestoreGoal) = viewModel.restoreGoal(goal)

    /** Downloads the audio to the app's files so it plays offline. */
    private fun startDownload() {
        val url = audioUrl ?: return
        if (isDownloading || isDownloaded) return
        if (!ConnectionStatusReceiver.isConnected()) {
            toastMap["download_failed_toast"]?.let { Utils.showCustomToast(requireActivity(), it) }
            return
        }
        isDownloading = true
        binding?.let {
            it.ivDownloadAudio.visibility = View.GONE
            it.imgShowDownloadProgress.visibility = View.VISIBLE
            it.downloadProgressBar.visibility = View.VISIBLE
            it.downloadProgressBar.progress = 0
        }
        audioHelper.downloadAudioFile(url, viewLifecycleOwner) { state ->
            when (state) {
                AudioHelper.AudioState.DOWNLOADED -> {
                    isDownloading = false
                    isDownloaded = true
                    downloadComplete = true
                    toastMap["download_complete_toast"]?.let { Utils.showCustomToast(context, it) }
                    updateDownloadUi(true)
                }
                AudioHelper.AudioState.NOT_DOWNLOADED -> {
                    isDownloading = false
                    toastMap["download_failed_toast"]?.let { Utils.showCustomToast(context, it) }
                    updateDownloadUi(false)
                }
                AudioHelper.AudioState.DOWNLOADING ->
                    toastMap["download_progress_toast"]?.let { Utils.showCustomToast(context, it) }
                AudioHelper.AudioState.PREPARING -> Unit
            }
        }
    }

    /** Shows the download row as finished ([downloaded]) or ready to download. */
    fun updateDownloadUi(downloaded: Boolean) {
        val binding = binding ?: return
        binding.imgShowDownloadProgress.visibility = View.GONE
        binding.downloadProgressBar.visibility = View.GONE
        binding.ivDownloadAudio.visibility = View.VISIBLE
        binding.ivDownloadAudio.setImageResource(if (downloaded) R.drawable.ic_download_finish else R.drawable.ic_download_line)
        binding.ivDownloadAudio.isEnabled = !downloaded
    }

    /** Shows the player screen's download button as finished ([downloaded]) or ready. */
    fun updateDownloadedState(downloaded: Boolean) {
        updateDownloadUi(downloaded)
        binding?.screen?.let {
            it.downloadIcon.setImageResource(if (downloaded) R.drawable.ic_download_finish else R.drawable.ic_download_line)
            it.downloadIcon.isEnabled = !downloaded
            it.progressContainer.visibility = View.GONE
        }
    }

    private fun releasePlayer() {
        player?.let {
            playbackPosition = it.currentPosition
            it.release()
        }
        player = null
        isReleased = true
    }

    override fun onStop() {
        if (isPlaying) setPlaybackState(false)
        super.onStop()
    }

    override fun onDestroyView() {
        addListenedMinutes()
        releasePlayer()
        binding = null
        super.onDestroyView()
    }

    private fun formatTime(millis: Long): String {
        val minutes = TimeUnit.MILLISECONDS.toMinutes(millis)
        val seconds = TimeUnit.MILLISECONDS.toSeconds(millis) - TimeUnit.MINUTES.toSeconds(minutes)
        return "$minutes:" + String.format("%02d", seconds)
    }
}
