package com.dorrino.b2b.components.bririRia.fragments

import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.analytics.AnalyticsHelper
import app.bririria.viewmodel.ErrorCode
import com.dorrino.b2b.persistence.FirebaseSingleton
import com.dorrino.b2b.utils.AudioHelper
import com.dorrino.b2b.utils.LogHelper
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import screens.BaseScreenFragment
import unnamed.DispatchLambda
import java.io.File

/**
 * The N14A step of a dynamic activity: a media step (audio, video or a lottie animation) whose
 * file is downloaded for offline use, with a progress slider, a done button and forward/back
 * navigation that can be switched off while the media runs.
 */
class N14AScreenFragment : BaseScreenFragment() {

    var binding: N14AScreenBinding? = null
    private val logTag = LogHelper.makeLogTag("N14AScreenFragment")
    private val stateViewModel by activityViewModels<StateViewModel>()

    /** Restarts the step's countdown when the collapsed player is opened again. */
    var countDownTimer: CountDownTimer? = null
    var infoDialog: DialogFragment? = null
    var toastConfig: ToastConfig? = null
    var screenContent: ScreenContent? = null
    var stateModel: StateModel = StateModel()
    var screenCallback: ScreenCallback? = null

    val audioHelper: AudioHelper by lazy { AudioHelper(requireContext()) }

    var isBackEnabled: Boolean = true
    var isNavigationEnabled: Boolean = true
    var isDownloading: Boolean = false
    var isDone: Boolean = false
    var progressCompleted: Boolean = false
    var selectedProgress: Int = 0

    /** Set once the media was started, and once it played to its end. */
    var hasStarted: Boolean = false
    var isFinished: Boolean = false

    /** Told whenever the media starts or stops, and whether it has finished. */
    var playbackListener: PlaybackListener? = null

    /** The media played to its end: the step is done and the CTA may move on. */
    fun completePlayback() {
        isFinished = true
        countDownTimer?.cancel()
        binding?.lottieView?.pauseAnimation()
        playbackListener?.onPlaybackChanged(false, true)
        progressCompleted = true
        presenter?.setCtaEnabled(true)
    }

    /** Listens to the step's media starting and stopping. */
    fun interface PlaybackListener {
        fun onPlaybackChanged(isPlaying: Boolean, isFinished: Boolean)
    }

    /** Turned on again when forward navigation is allowed; while on, back goes to the previous screen. */
    val navigationCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            if (isBackEnabled) {
                getParentViewModel().setNavigationForward(false)
                logNavigation("back")
                presenter?.goBack()
            }
        }
    }

    val activityName: String?
        get() = arguments?.getString("activity_name")

    fun getAudioUrl(): String = arguments?.getString("audio_url") ?: ""

    fun viewModel(): StateViewModel = stateViewModel
    fun getViewModel(): StateViewModel = stateViewModel
    fun getParentViewModel(): StateViewModel = stateViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val screenBinding = N14AScreenBinding.inflate(inflater, container, false)
        binding = screenBinding
        return screenBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            stateModel = StateModel(arguments?.getBoolean("main_activity") ?: false)
            stateViewModel.isMainActivity = stateModel.mainActivity
            binding?.titleText?.text = arguments?.getString("title")
            requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, navigationCallback)
            screenCallback = ScreenCallback(this)
            val onError = DispatchLambda(3, this, stateViewModel)
            stateViewModel.state.errorLiveData.observe(viewLifecycleOwner) { onError(it) }
        } catch (e: Exception) {
            LogHelper.e(logTag, e)
        }
    }

    override fun onDestroyView() {
        countDownTimer?.cancel()
        binding?.playerView?.player?.release()
        binding?.playerView?.player = null
        binding = null
        super.onDestroyView()
    }

    /** Moves on from this step; [direction] is logged with the navigation event. */
    fun openScreen(direction: String) {
        getParentViewModel().setNavigationForward(true)
        logNavigation(direction)
        presenter?.goToNextScreen(true)
    }

    fun logNavigation(direction: String) {
        val bundle = Bundle()
        addAnalyticsData(bundle)
        bundle.putString("direction", direction)
        AnalyticsHelper.logEvent("activity_navigation_click", bundle)
    }

    fun addAnalyticsData(bundle: Bundle) {
        bundle.putString("course", FirebaseSingleton.user?.currentCourseName)
        bundle.putString("activity_name", activityName)
        bundle.putBoolean("main_activity", stateModel.mainActivity)
        bundle.putBoolean("is_revamped", true)
        bundle.putString("source", "template_activity")
    }

    /** Plays the animation downloaded under [fileName] in the app's files folder. */
    fun loadLottie(fileName: String) {
        val lottieView = binding?.lottieView ?: return
        try {
            val file = File(requireContext().filesDir, fileName)
            lottieView.setAnimation(file.inputStream(), fileName)
            lottieView.visibility = View.VISIBLE
            lottieView.playAnimation()
        } catch (e: Exception) {
            LogHelper.e(logTag, e)
        }
    }

    /** Plays the video downloaded for [videoUrl], or streams it when no local copy exists. */
    fun playVideo(videoUrl: String) {
        val playerView = binding?.playerView ?: return
        val localFile = File(requireContext().filesDir, videoUrl.substringAfterLast('/'))
        val uri = if (localFile.exists()) localFile.toURI().toString() else videoUrl
        val player = playerView.player ?: ExoPlayer.Builder(requireContext()).build().also { playerView.player = it }
        player.setMediaItem(MediaItem.fromUri(uri))
        player.prepare()
        player.playWhenReady = true
        binding?.overlayView?.visibility = View.GONE
    }

    /** The toast texts of the step's errors. */
    data class ToastConfig(val messageOne: String? = null, val messageTwo: String? = null)

    /** Texts of the step shown outside the media itself. */
    data class ScreenContent(val noInternetMessage: String? = null)

    data class StateModel(val mainActivity: Boolean = false)

    /** The step's state kept across the hosting activity: slider position and navigation direction. */
    class StateViewModel : ViewModel() {
        var isMainActivity: Boolean = false
        val progress = MutableLiveData<Long?>()
        val navigationForward = MutableLiveData<Boolean>()

        fun updateProgress(position: Long?) {
            progress.value = position
        }

        fun setNavigationForward(forward: Boolean) {
            navigationForward.value = forward
        }

        /** The step's error state: the error to show, reset to NO_ERROR once shown. */
        class State {
            val errorLiveData = MutableLiveData(ErrorCode.NO_ERROR)
        }

        val state = State()
    }

    /** Tells the host how the step ended once its done button is pressed. */
    class ScreenCallback(private val fragment: N14AScreenFragment) {
        fun setCompleted(completed: Boolean) {
            fragment.progressCompleted = completed
            fragment.presenter?.setCtaEnabled(true)
            fragment.openScreen("done")
        }
    }

    companion object {
        /** Shows the slider's [progress] on the step's progress ring. */
        @JvmStatic
        fun showProgress(fragment: N14AScreenFragment, progress: Int) {
            fragment.binding?.downloadProgress?.progress = progress.toFloat()
        }
    }
}
