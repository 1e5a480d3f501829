/*
 * Runs one of several screen actions on a click, chosen by the kind given at construction; target
 * holds the binding, fragment or activity that branch expects. Branches range from hiding a hint
 * and picking a weekday chip to saving a motivational interview, opening a goal or closing a
 * screen. Every branch casts target with an unchecked as, so a target and kind that do not match
 * throw ClassCastException when the view is clicked.
 */
package app.goals

import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsHelper
import app.recommended.audio.AudioFragment
import app.recommended.audio.RecommendedActivityDetailFragment
import app.ui.binding2.GoalSettingBinding
import app.library.log.LibraryLogListFragment
import com.dorrino.b2b.components.dashboard.experiment.activity.LibraryScreenLogsActivity
import com.dorrino.b2b.components.goals.model.MotivationalInterview
import com.dorrino.b2b.components.goals.revamp.fragment.GoalMotivationalInterviewSummaryFragment
import com.dorrino.b2b.components.goals.revamp.fragment.GoalsRevampListingFragment
import com.dorrino.b2b.components.goals.revamp.fragment.GoalsRevampTimeFrequencyFragment
import com.dorrino.b2b.components.zendeNor.activity.ZendeNorPlaybackActivity
import com.dorrino.b2b.model.CustomDate
import com.dorrino.b2b.persistence.FirebaseSingleton
import kotlinx.coroutines.launch
import java.util.Calendar
import java.util.Locale

// Shared click listener; kind selects which screen's click handler runs on target.
class ActionClickListener(val target: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val binding = target as GoalSettingBinding
                binding.hintLayout.visibility = View.GONE
                binding.hintCloseButton.visibility = View.GONE
            }
            1 -> {
                val fragment = target as GoalMotivationalInterviewSummaryFragment
                // Checking for "none" and then switching to "saving" stops a second tap from
                // starting another save while one is running; in any other state the click does
                // nothing.
                if (fragment.viewModel.backButtonState == "none") {
                    fragment.binding.titleText.text = ""
                    fragment.binding.loadingView.visibility = View.VISIBLE
                    val viewModel = fragment.viewModel
                    viewModel.backButtonState = "saving"

                    val index = viewModel.goalId
                    val obstacle = viewModel.obstacles
                    val solution = viewModel.obstacleSteps
                    val goalName = viewModel.goalTitle
                    val currentTimestamp = CustomDate().apply {
                        time = Calendar.getInstance().timeInMillis
                    }

                    val motivationalInterviewObject = MotivationalInterview(index, obstacle, solution, goalName, currentTimestamp)

                    // Reuses the existing tag list when it has entries, otherwise starts a new one.
                    val tags = if (!viewModel.obstacleList.isNullOrEmpty()) {
                        // apply returns the same list, so the tag is added to the view model's own
                        // obstacleList; a null or empty list falls through to a new list holding
                        // only the tag.
                        viewModel.obstacleList!!.apply { add("motivational-interview") }
                    } else {
                        arrayListOf("motivational-interview")
                    }
                    // launch returns at once, and the save runs in viewModelScope, which is
                    // cancelled when the view model is cleared.
                    viewModel.viewModelScope.launch {
                        viewModel.saveMotivationalInterview(motivationalInterviewObject, tags)
                    }
                    // The event is logged right after launching, so it fires whether or not the
                    // save later succeeds.
                    AnalyticsHelper.logEvent("goals_mi_save", fragment.viewModel.buildArgsBundle())
                }
            }
            2 -> {
                val fragment = target as GoalsRevampListingFragment
                // Going through the dispatcher lets any registered back callback handle the press
                // before the default behaviour.
                fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
            }
            3 -> {
                val fragment = target as GoalsRevampTimeFrequencyFragment
                fragment.selectChip(fragment.binding.textEight, "monday")
            }
            4 -> {
                val fragment = target as AudioFragment
                // With as?, a host that is not the playback activity makes this branch do nothing;
                // when no goal was added, the click is logged and the activity finished instead.
                if (fragment.goalAdded) {
                    (fragment.requireActivity() as? ZendeNorPlaybackActivity)?.openGoal(fragment.recommendedActivity().goalId)
                } else {
                    // The English locale keeps the lower-cased type the same whatever the device
                    // language is.
                    AnalyticsHelper.logEvent(
                        "activity_done_click", bundleOf(
                            "course" to FirebaseSingleton.user?.currentCourseName,
                            "activity_id" to fragment.recommendedActivity().goalId,
                            "activity_name" to fragment.recommendedActivity().title,
                            "type" to fragment.recommendedActivity().templateType.lowercase(Locale.ENGLISH),
                            "source" to fragment.playbackArgs().source,
                            "goal_added" to fragment.goalAdded,
                            "played_progress" to fragment.playedProgress
                        )
                    )
                    fragment.requireActivity().finish()
                }
            }
            5 -> {
                val fragment = target as RecommendedActivityDetailFragment
                (fragment.requireActivity() as? ZendeNorPlaybackActivity)?.openGoal(fragment.recommendedActivity().goalId)
            }
            else -> {
                // Every kind outside 0 to 5 lands here; activity is nullable and the cast is
                // unchecked, so a detached fragment makes the click throw.
                val fragment = target as LibraryLogListFragment
                (fragment.activity as LibraryScreenLogsActivity).finish()
            }
        }
    }
}
