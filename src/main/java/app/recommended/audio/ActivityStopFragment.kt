package app.recommended.audio

import android.graphics.Bitmap
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import app.ui.binding2.ActivityStopDialogBuilder
import base.BaseFragment
import com.dorrino.b2b.R
import com.dorrino.b2b.components.goals.model.FirestoreGoal
import com.dorrino.b2b.components.zendeNor.model.RecommendedActivityModel

/**
 * A timed recommended activity: a stopwatch runs while the user does it, tips page by under it,
 * and stopping asks for confirmation. The user can add the activity as a goal.
 */
class ActivityStopFragment : BaseFragment() {
    internal val logTag = "ActivityStopFragment"

    /** The log tag under the name its listeners use. */
    internal val TAG: String get() = logTag

    var binding: ActivityStopDialogBuilder? = null

    private val goalViewModel: RecommendedActivityGoalViewModel by viewModels()
    fun viewModel(): RecommendedActivityGoalViewModel = goalViewModel

    /** The activity's artwork once ThumbnailLoadCoroutine2 has loaded it. */
    var thumbnailBitmap: Bitmap? = null

    /** Whether the activity's stopwatch is running and how far it has counted. */
    var isRunning = false
    var elapsedSeconds = 0

    /** The user's countdown timer while one is set. */
    var countDownTimer: CountDownTimer? = null
    val isTimerSet: Boolean get() = countDownTimer != null

    /** Whether the activity's goal has been added. */
    var goalAdded = false

    /** The texts of the stop dialog, by key ("stop_dialog_text", ...). */
    val dialogTexts: HashMap<String, String> = HashMap()

    /** The view the tips pager's auto-advance posts on, and the time each tip shows. */
    val container: View get() = requireView()
    var delayMillis: Int = 5000

    fun stopTimer() {
        countDownTimer?.cancel()
        countDownTimer = null
    }

    /** The activity being done, passed in the fragment's arguments as "model". */
    fun activityItem(): RecommendedActivityModel =
        requireArguments().getSerializable("model") as RecommendedActivityModel

    fun getGoal(): RecommendedActivityModel = activityItem()

    /** The activity, under the name the learn-more click reads it by. */
    fun activityModel(): RecommendedActivityModel = activityItem()

    /** Where the screen was opened from, under the name the learn-more click reads it by. */
    fun sourceInfo(): PlaybackArgs = getArgs()

    /** Whether the bottom sheet under the stopwatch is expanded. */
    var expanded = false

    /** Where the screen was opened from. */
    fun getArgs(): PlaybackArgs = PlaybackArgs.from(arguments)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        dialogTexts["stop_dialog_text"] = getString(R.string.activity_stop_dialog_text)
        dialogTexts["stop_dialog_positive_cta"] = getString(R.string.activity_stop_dialog_positive_cta)
        dialogTexts["stop_dialog_negative_cta"] = getString(R.string.activity_stop_dialog_negative_cta)
        val activity = activityItem()
        goalViewModel.loadGoal(activity.goalId, activity.title)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val newBinding = ActivityStopDialogBuilder.inflate(inflater, container, false)
        binding = newBinding
        return newBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        goalViewModel.goalAddedEvent.observe(viewLifecycleOwner) { event ->
            event.contentIfNotHandled?.let { showGoal(it) }
        }
    }

    /** The activity's goal was added: the screen shows it as added. */
    fun showGoal(goal: FirestoreGoal) {
        goalViewModel.goal = goal
        goalAdded = true
    }

    /** A goal picked in the goal sheet becomes the activity's goal. */
    fun completeGoal(goal: FirestoreGoal) {
        if (goalViewModel.goal == null) goalViewModel.saveGoal(goal) else showGoal(goal)
    }

    override fun onDestroyView() {
        stopTimer()
        binding = null
        super.onDestroyView()
    }
}
