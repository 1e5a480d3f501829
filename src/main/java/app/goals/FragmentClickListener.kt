/*
 * Handles a click by casting its fragment to the screen type chosen by an integer, then running
 * that screen's behaviour. The six numbered screen types and the fallback screen type map to
 * different actions. Some actions log an analytics event and then go back, one closes a feedback
 * card and one reports a track choice and dismisses a sheet. Others start the entry activity if
 * the device is online, or show a learn-more or domain bottom sheet. The fragment and action
 * number are fixed at construction, so one instance always does the same thing.
 */
package app.goals

import android.os.Bundle
import android.view.View

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment

import app.analytics.AnalyticsHelper
import app.assessment.ui.TelecomOptionsFragment
import app.goals2.GoalsRevampBottomSheet
import app.library.log.LibraryLogListFragment
import app.recommended.audio.ActivityStopFragment
import app.recommended.audio.LearnMoreBottomSheet
import app.recommended.audio.RecommendedActivityDetailFragment
import routing.EntryRouter

import com.dorrino.b2b.components.goals.revamp.fragment.GoalsRevampGoalDetailFragment
import com.dorrino.b2b.components.goals.revamp.fragment.GoalsRevampListingFragment
import com.dorrino.b2b.components.goals.revamp.model.GoalBottomSheetOptions
import com.dorrino.b2b.persistence.ApplicationPersistence
import com.dorrino.b2b.persistence.FirebaseSingleton
import com.dorrino.b2b.utils.Utils

import java.util.Locale

/**
 * The action number must match the fragment type cast in onClick; a mismatch throws
 * ClassCastException at click time, and any number outside 0 to 5 expects a LibraryLogListFragment.
 */
class FragmentClickListener(val fragment: Fragment, val action: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        // action decides which kind of fragment owns this listener and what the click does
        when (action) {
            0 -> {
                (fragment as GoalsRevampGoalDetailFragment).apply {
                    // The onboarding flag defaults to false when the key was never stored.
                    AnalyticsHelper.logEvent(
                        "goals_back_cta",
                        bundleOf(
                            "source" to "goals_view_detail",
                            "goal_onboarding_completed" to    ApplicationPersistence.getInstance().getBooleanValue("is_goals_revamp_intro_screen_shown", false)
                        )
                    )
                    // The event is logged before the back press, while the fragment is still
                    // attached and requireActivity can succeed.
                    requireActivity().onBackPressedDispatcher.onBackPressed()
                }
            }

            1 -> {
                (fragment as GoalsRevampListingFragment).apply {
                    animateFeedbackCard(false, true)
                }
            }

            2 -> {
                (fragment as GoalsRevampBottomSheet).apply {
                    // The TRACK choice reaches the listener before the sheet is dismissed.
                    listener.invoke(GoalBottomSheetOptions.TRACK)
                    dismiss()
                }
            }

            3 -> {
                (fragment as TelecomOptionsFragment).apply {
                    // When the device is offline the click does nothing and gives no feedback.
                    if (Utils.checkConnectivity(requireContext())){
                        startActivity(EntryRouter.resolveStartIntent(requireActivity()))
                        // The listener is optional; with none set, the activity still starts and
                        // onExit is skipped.
                        listener?.onExit()
                    }
                }
            }

            4-> {
                (fragment as RecommendedActivityDetailFragment).apply {
                    val bundle = Bundle()
                    bundle.putString(
                        "course",
                        FirebaseSingleton.user?.currentCourseName
                    )
                    // activityModel() is called again for each field instead of being read once
                    // into a local value.
                    bundle.putString("activity_id", activityModel().goalId)
                    bundle.putString("activity_name", activityModel().title)
                    bundle.putString(
                        "type",
                        activityModel().templateType.lowercase(Locale.ENGLISH)
                    )
                    bundle.putString("source", sourceInfo.source)
                    // The event records the current sheet state as the string expanded or
                    // contracted.
                    if (isExpanded)
                        bundle.putString("bottom_sheet", "expanded")
                    else
                        bundle.putString("bottom_sheet", "contracted")
                    AnalyticsHelper.logEvent(
                        "activity_learn_more_click", bundle
                    )
                    val sheet = LearnMoreBottomSheet()
                    val sheetArgs = Bundle()
                    // The sheet gets the activity model as a Serializable under the key model in
                    // its arguments.
                    sheetArgs.putSerializable("model", activityModel())
                    sheet.arguments = sheetArgs
                    // Every learn-more sheet is shown with the same fixed tag.
                    sheet.show(requireActivity().supportFragmentManager, "TAG")
                }
            }

            5-> {
                (fragment as ActivityStopFragment).apply {
                    val bundle = Bundle()
                    bundle.putString(
                        "course",
                        FirebaseSingleton.user?.currentCourseName
                    )
                    bundle.putString("activity_id", activityItem().goalId)
                    bundle.putString("activity_name", activityItem().title)
                    bundle.putString(
                        "type",
                        activityItem().templateType.lowercase(Locale.ENGLISH)
                    )
                    bundle.putString("source", getArgs().source)
                    // goalAdded records whether a goal was added during the activity.
                    bundle.putBoolean("goal_added", goalAdded)
                    // The elapsed time is sent as text, for example 42 seconds becomes the string
                    // 42.
                    bundle.putString("played_progress", elapsedSeconds.toString())
                    AnalyticsHelper.logEvent(
                        "activity_screen_exit",
                        bundle
                    )
                    // As in the goal-detail case, logging comes before the back press.
                    requireActivity().onBackPressedDispatcher.onBackPressed()
                }
            }

            else -> {
                (fragment as LibraryLogListFragment).apply {
                    // The fragment's existing sheet instance is shown, using that sheet's own tag.
                    domainBottomSheet.show(
                        requireActivity().supportFragmentManager,
                        domainBottomSheet.tag
                    )
                }
            }
        }
    }
}
