/*
 * Routes one View.OnClickListener to one of twelve branches, picked by the integer kind fixed at
 * construction, with target cast to the screen type that branch expects. The branches go back
 * through an activity's back dispatcher, share text, or pass steps or a goal to a view model.
 * Others log analytics events, open a bottom sheet or an external view intent, or finish
 * activities. Kinds 0 through 10 each expect one target type and every other kind finishes a
 * MiniMonetizationActivity, so a mismatched kind and target throws ClassCastException when the
 * view is clicked. The listener holds only target and kind; any state a click changes lives in the
 * targets and their view models.
 */
package app.ui.listeners2

import app.adapters.MultiCallback2
import app.analytics.AnalyticsHelper
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import app.assessment.ui.InitialAssessmentSelfCareFragment
import com.dorrino.b2b.components.brabeRix.activity.ExpertResourceActivity
import com.dorrino.b2b.components.goals.revamp.activity.AddNewGoalParentActivity
import com.dorrino.b2b.components.goals.revamp.fragment.GoalMotivationalInterviewAddOption2Fragment
import com.dorrino.b2b.components.goals.revamp.fragment.SelectGoalsFragment
import com.dorrino.b2b.components.logs.activity.ScreenLogsActivity
import com.dorrino.b2b.components.monetization.activitiy.ManageSubscriptionActivity
import com.dorrino.b2b.components.monetization.activitiy.MiniMonetizationActivity
import com.dorrino.b2b.persistence.FirebaseSingleton
import com.dorrino.b2b.utils.getCourseId
import components.dashboard.utils.OnboardingIntentFactory
import app.goals2.GoalsRevampBottomSheet
import app.library.log.LibraryLogListFragment
import androidx.navigation.ActionOnlyNavDirections
import app.recommended.audio.ActivityStopFragment
import app.recommended.audio.AudioFragment
import app.recommended.audio.LearnMoreBottomSheet
import java.util.Locale

// Shared click listener; [kind] selects which screen action runs on [target].
@Suppress("UNUSED", "UNUSED_PARAMETER")
class DispatchClickListenerTwo(val target: Any, val kind: Int) :
    android.view.View.OnClickListener {
    override fun onClick(view: android.view.View) {
        when (kind) {
            0 -> {
                (target as GoalsRevampFragment2).setSubmitEnabled(true)
            }
            1 -> {
                // Nothing happens when shareText equals the empty string; otherwise a plain-text
                // ACTION_SEND intent carrying shareText as EXTRA_TEXT is wrapped in a chooser, so
                // the user picks the app that shares it.
                if (!(target as FeedbackFragment4).shareText.equals("")) {
                    val myIntent_1 = android.content.Intent(android.content.Intent.ACTION_SEND)
                    myIntent_1.flags = android.content.Intent.FLAG_ACTIVITY_NEW_TASK
                    myIntent_1.type = "text/plain"
                    myIntent_1.putExtra(android.content.Intent.EXTRA_TEXT, (target as FeedbackFragment4).shareText)
                    (target as FeedbackFragment4).startActivity(android.content.Intent.createChooser(myIntent_1, "Share using"))
                }
            }
            // Going back through onBackPressedDispatcher lets any registered back callbacks run
            // before the default finish.
            2 -> {
                (target as ExpertResourceActivity).onBackPressedDispatcher.onBackPressed()
            }
            3 -> {
                val allSteps = (target as GoalMotivationalInterviewAddOption2Fragment).addedItems
                // An empty addedItems list shows the toastAddPreventDoGoal string as a long toast
                // and does not advance; a non-empty list replaces the view model's obstacleSteps
                // before trackNextStep receives step 2.
                if (!allSteps.isEmpty()) {
                    val obstacleSteps = (target as GoalMotivationalInterviewAddOption2Fragment).viewModel.obstacleSteps
                    // Clearing first makes obstacleSteps hold exactly the current items, so
                    // pressing the button twice does not add the same steps twice.
                    obstacleSteps.clear()
                    obstacleSteps.addAll(allSteps)
                    (target as GoalMotivationalInterviewAddOption2Fragment).viewModel.trackNextStep(ActionOnlyNavDirections(2131365081), 2)
                } else {
                    android.widget.Toast.makeText(
                        (target as GoalMotivationalInterviewAddOption2Fragment).requireContext(),
                        (target as GoalMotivationalInterviewAddOption2Fragment).getString(com.dorrino.b2b.R.string.toastAddPreventDoGoal),
                        android.widget.Toast.LENGTH_LONG
                    ).show()
                }
            }
            4 -> {
                val bundle = Bundle()
                bundle.putString("source", "goals_onboarding_view_all_list")
                // The goals_back_cta event is logged on every click; the safe cast below turns the
                // back press into a no-op when the host activity is not an
                // AddNewGoalParentActivity.
                bundle.putBoolean("goal_onboarding_completed", true)
                AnalyticsHelper.logEvent("goals_back_cta", bundle)
                (
                    (target as SelectGoalsFragment).requireActivity() as?
                        AddNewGoalParentActivity
                    )?.onBackPressedDispatcher?.onBackPressed()
            }
            // The listener receives SETTINGS before the sheet is dismissed.
            5 -> {
                (target as GoalsRevampBottomSheet).listener.invoke(com.dorrino.b2b.components.goals.revamp.model.GoalBottomSheetOptions.SETTINGS)
                (target as GoalsRevampBottomSheet).dismiss()
            }
            // This branch repeats kind 7 of DispatchClickListener for the self-care screen: the
            // same offering event and the same onboarding intent with the professional flow extra.
            // Course is null when no user is set.
            6 -> {
                val bundle = MultiCallback2.fromBundle(
                    "offering",
                    "teleconsultation"
                )
                bundle.putString("course", FirebaseSingleton.user?.currentCourseName)
                bundle.putString("a3_variant", "b")
                AnalyticsHelper.logEvent("onboarding_offering_selection", bundle)
                val intent = OnboardingIntentFactory().createIntent(
                    (target as InitialAssessmentSelfCareFragment).requireActivity(),
                    false
                )
                    .putExtra("a3_var_b_offering_flow", "professional")
                (target as InitialAssessmentSelfCareFragment).startActivity(intent)
                (target as InitialAssessmentSelfCareFragment).requireActivity().finish()
            }
            7 -> {
                val bundle = Bundle()
                bundle.putString(
                    "course",
                    FirebaseSingleton.user?.currentCourseName
                )
                bundle.putString("activity_id", (target as AudioFragment).activityModel().goalId)
                bundle.putString("activity_name", (target as AudioFragment).activityModel().title)
                bundle.putString(
                    "type",
                    (target as AudioFragment).activityModel().templateType.lowercase(Locale.ENGLISH)
                )
                bundle.putString("source", (target as AudioFragment).args().source)
                if ((target as AudioFragment).isBottomSheetExpanded) {
                    bundle.putString("bottom_sheet", "expanded")
                } else {
                    bundle.putString("bottom_sheet", "contracted")
                }
                AnalyticsHelper.logEvent("activity_learn_more_click", bundle)
                val model = (target as AudioFragment).activityModel()
                // The sheet receives the activity model as a serializable argument under model and
                // is shown through the activity's supportFragmentManager with the tag TAG.
                val learnMoreBottomSheet = LearnMoreBottomSheet()
                learnMoreBottomSheet.arguments = Bundle().apply {
                    putSerializable("model", model)
                }
                learnMoreBottomSheet.show(
                    (target as AudioFragment).requireActivity().supportFragmentManager,
                    "TAG"
                )
            }
            8 -> {
                // An existing hidden goal is shown again; without a goal a new one is started.
                if ((
                        (target as ActivityStopFragment).viewModel().goal !=
                            null
                        )
                ) {
                    // An existing goal that is already visible makes the click do nothing.
                    if (!(target as ActivityStopFragment).viewModel().goal!!.isVisible) {
                        (target as ActivityStopFragment).showGoal((target as ActivityStopFragment).viewModel().goal!!)
                    }
                } else {
                    (target as ActivityStopFragment).viewModel().saveGoal(
                        com.dorrino.b2b.components.goals.model.FirestoreGoal(
                            getCourseId(
                                (target as ActivityStopFragment).activityModel().domain
                            ),
                            (target as ActivityStopFragment).activityModel().goalId,
                            (target as ActivityStopFragment).activityModel().domain,
                            (target as ActivityStopFragment).activityModel().title,
                            (target as ActivityStopFragment).getArgs().source,
                            com.dorrino.b2b.model.CustomDate().apply {
                                // Each date field gets its own CustomDate, each set from a
                                // separate call to Utils.getTodayTimeInSeconds().
                                this.time = com.dorrino.b2b.utils.Utils.getTodayTimeInSeconds()
                            },
                            null,
                            com.dorrino.b2b.model.CustomDate().apply {
                                this.time = com.dorrino.b2b.utils.Utils.getTodayTimeInSeconds()
                            },
                            null,
                            false,
                            null,
                            (target as ActivityStopFragment).activityModel().goalType,
                            false
                        )
                    )
                }
            }
            // The host activity must be a ScreenLogsActivity; any other host makes this cast throw
            // ClassCastException.
            9 -> {
                ((target as LibraryLogListFragment).activity as ScreenLogsActivity).onBackPressedDispatcher.onBackPressed()
            }
            // The view intent's URI is built by appending the current subscription's plan and this
            // app's package name as query values, so the page it opens is tied to that plan and
            // package.
            10 -> {
                (target as ManageSubscriptionActivity).startActivity(Intent(
                    Intent.ACTION_VIEW, Uri.parse(
                        "https://play.google.com/store/account/subscriptions?sku=" +
                                (target as ManageSubscriptionActivity).currentSubscription()
                            .plan + "&package=" + (target as ManageSubscriptionActivity).packageName
                    )
                ))
            }
            else -> {
                (target as MiniMonetizationActivity).finish()
            }
        }
    }
}
