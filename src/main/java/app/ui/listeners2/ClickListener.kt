/*
 * Runs one of several screen-specific click actions, chosen by the integer kind fixed at
 * construction and applied to the untyped target. onClick casts target to the type that kind
 * expects and calls into it, so a mismatched pair throws ClassCastException at click time. Kinds 0
 * to 14 have their own branches, and every other value falls through to the
 * ManageSubscriptionActivity branch. Some branches open an edit/delete popup menu anchored on a
 * bound view and hand its item clicks to another kind-keyed listener. Others call one method,
 * toggle an animation, or log analytics before navigating.
 */
package app.ui.listeners2

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.widget.PopupMenu
import androidx.core.os.bundleOf
import app.analytics.AnalyticsHelper
import app.assessment.ui.InitialAssessmentOfferingFragment
import app.config.JobServiceHolder
import app.adapters.ResultCallbackRouter
import app.zenlemex.flow.CallbackDispatcher
import app.goals2.GoalsRevampBottomSheet
import torlelor.TorleLorAdapter.TorleLorViewHolder
import components.dashboard.utils.OnboardingIntentFactory
import app.recommended.audio.AudioFragment
import app.recommended.audio.RecommendedActivityDetailFragment
import app.ui.binding2.ActivityStopDialogBuilder
import com.dorrino.b2b.R
import com.dorrino.b2b.components.goals.model.FirestoreGoal
import com.dorrino.b2b.components.goals.revamp.fragment.GoalMotivationalInterviewAddOption2Fragment
import com.dorrino.b2b.components.goals.revamp.fragment.GoalsRevampListingFragment
import com.dorrino.b2b.components.goals.revamp.model.GoalBottomSheetOptions
import com.dorrino.b2b.components.monetization.activitiy.ManageSubscriptionActivity
import com.dorrino.b2b.model.CustomDate
import com.dorrino.b2b.persistence.ApplicationPersistence
import com.dorrino.b2b.persistence.FirebaseSingleton
import com.dorrino.b2b.utils.ConnectionStatusReceiver
import com.dorrino.b2b.utils.Utils
import com.dorrino.b2b.utils.fireAnalytics
import com.dorrino.b2b.utils.getAnalyticsBundle
import com.dorrino.b2b.utils.getCourseId
import com.dorrino.b2b.widgets.CustomActivity
import java.util.Locale

/**
 * Click listener shared by several screens; [kind] selects which action runs on [target].
 */
class ClickListener(val target: Any?, val kind: Int): View.OnClickListener {
    override fun onClick(v: View?) {
        // Only kind is matched; the clicked view v is never read, so the same instance works on
        // any view.
        when (kind) {
            0 -> {
                val f = target as TemplateFragment1
                val binding = f.binding
                // With a null binding the click does nothing and no menu appears.
                if (binding != null) {
                    val activity = f.requireContext()
                    val anchor = binding.content.cueMap
                    PopupMenu(activity, anchor).apply {
                        menuInflater.inflate(R.menu.edit_delete_menu, menu)
                        // Menu item clicks go back to this fragment through CallbackDispatcher,
                        // with its own kind value selecting the handler.
                        setOnMenuItemClickListener(CallbackDispatcher(f, 8))
                        show()
                    }
                }
            }
            1 -> {
                val f = target as JobServiceHolder
                // When connected, retryClicked is set, the offline state is hidden, and then data
                // is fetched; when not connected, only a toast is shown and the offline state
                // stays.
                if (ConnectionStatusReceiver.isConnected()) {
                    f.retryClicked = true
                    f.showOfflineState(false)
                    f.fetchData(false)
                } else {
                    Utils.showCustomToast(f.requireContext(), f.getString(R.string.did_not_isConnected))
                }
            }
            2 -> {
                val f = target as CustomBackFragment
                (f.activity as CustomActivity).hideKeyboardAndPop()
            }
            3 -> {
                val f = target as GoalScreen
                f.openTimePicker()
            }
            4 -> {
                val f = target as InputFragment
                f.submitInput(true)
            }
            5 -> {
                val f = target as ReminderFragment
                // requireContext runs before the binding check, so it throws if the fragment is
                // detached, even when binding is null.
                val activity = f.requireContext()
                val binding = f.binding
                if (binding != null) {
                    val anchor = binding.icon.cueMap
                    PopupMenu(activity, anchor).apply {
                        menuInflater.inflate(R.menu.edit_delete_menu, menu)
                        // This is the same edit/delete menu as kind 0, but item clicks are routed
                        // through ResultCallbackRouter instead.
                        setOnMenuItemClickListener(ResultCallbackRouter(f, 6))
                        show()
                    }
                }
            }
            6 -> {
                val f = target as ItemSelectFragment
                val binding = f.binding
                if (binding != null) {
                    val anchor = binding.secondaryIcon.cueMap
                    val activity = f.requireContext()
                    PopupMenu(activity, anchor).apply {
                        menuInflater.inflate(R.menu.edit_delete_menu, menu)
                        setOnMenuItemClickListener(CallbackDispatcher(f, 10))
                        show()
                    }
                }
            }
            7 -> {
                val f = target as TorleLorViewHolder
                // This only shows a toast built from the item view's context.
                Toast.makeText(f.itemView.context, f.itemView.context.getString(R.string.coming_soon), Toast.LENGTH_SHORT).show()
            }
            8 -> {
                val f = target as GoalMotivationalInterviewAddOption2Fragment
                f.addItemFromInput()
            }
            9 -> {
                val f = target as GoalsRevampListingFragment
                // Hides the feedback card, then stores goal_feedback_shown as true before the
                // thank-you toast and the cancel analytics event.
                f.animateFeedbackCard(true, false)
                ApplicationPersistence.getInstance().setBooleanValue("goal_feedback_shown", true)
                Toast.makeText(f.requireActivity(), f.getString(R.string.goal_feedback_thank_you), Toast.LENGTH_SHORT).show()
                fireAnalytics("goal_play_store_feedback_cancel", getAnalyticsBundle())
            }
            10 -> {
                val bottomSheet = target as GoalsRevampBottomSheet
                // The DETAILS option reaches the sheet's listener before dismiss, so the callback
                // runs while the sheet is still attached.
                bottomSheet.listener(GoalBottomSheetOptions.DETAILS)
                bottomSheet.dismiss()
            }
            11 -> {
                val f = target as InitialAssessmentOfferingFragment
                // The onboarding intent carries the professional offering extra; finishing the
                // current activity afterwards keeps back navigation from returning to this screen.
                val intent = OnboardingIntentFactory().createIntent(f.requireActivity(), false).putExtra("a3_var_b_offering_flow", "professional")
                f.startActivity(intent)
                f.requireActivity().finish()
                // finish only schedules the activity's end, so this event is still logged. The
                // course entry is null when there is no current user.
                AnalyticsHelper.logEvent(
                    "onboarding_offering_selection",
                    bundleOf(
                        "offering" to "teleconsultation",
                        "course" to (FirebaseSingleton.user?.currentCourseName),
                        "a3_variant" to "b"
                    )
                )
            }
            12 -> {
                val f = target as AudioFragment
                val bundle = Bundle().apply {
                    putString("course", FirebaseSingleton.user?.currentCourseName)
                    putString("activity_id", f.activityModel().goalId)
                    putString("activity_name", f.activityModel().title)
                    // Locale.ENGLISH keeps the lowercased type independent of the device locale.
                    putString("type", f.activityModel().templateType.lowercase(Locale.ENGLISH))
                    putString("source", f.screenArgs().source)
                    putBoolean("goal_added", f.goalAdded)
                    putString("played_progress", f.playedProgress)
                }
                // The exit event is logged before the back press is dispatched, while the
                // fragment's state is still readable.
                AnalyticsHelper.logEvent("activity_screen_exit", bundle)
                f.requireActivity().onBackPressedDispatcher.onBackPressed()
            }
            13 -> {
                val f = target as RecommendedActivityDetailFragment
                // If a goal exists and is visible, nothing happens.
                if (f.goalViewModel().goal.let { it != null && it.isVisible }) {
                    return
                }
                // When there is no goal, a new FirestoreGoal is built with both dates set to
                // today, isCoreValue false, and the activity's id, domain, title, type and screen
                // source, and is added through the view model.
                if (f.goalViewModel().goal == null) {
                    val course = getCourseId(f.activityModel().domain)
                    val goal = FirestoreGoal(
                        course,
                        f.activityModel().goalId,
                        f.activityModel().domain,
                        f.activityModel().title,
                        f.screenArgs().source,
                        CustomDate().apply { time = Utils.getTodayTimeInSeconds() },
                        null,
                        CustomDate().apply { time = Utils.getTodayTimeInSeconds() },
                        null,
                        false,
                        type = f.activityModel().goalType,
                        isCoreValue = false
                    )
                    f.goalViewModel().addGoal(goal)
                } else {
                    // Reached only when goal is non-null and not visible, which is why the !!
                    // holds here.
                    f.restoreGoal(f.goalViewModel().goal!!)
                }
            }
            14 -> {
                (target as ActivityStopDialogBuilder).motionLayout.let {
                    // Plays to the end only at exactly progress 0; any other progress, including
                    // mid-transition such as 0.4, plays back to the start.
                    if (it.progress == 0f) {
                        it.transitionToEnd()
                    } else {
                        it.transitionToStart()
                    }
                }
            }
            else -> {
                // This catch-all covers every kind above 14 or below 0.
                val f = target as ManageSubscriptionActivity
                f.onSubscribeClicked()
            }
        }
    }
}
