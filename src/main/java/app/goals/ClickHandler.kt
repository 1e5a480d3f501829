/*
 * One listener class handles clicks from many screens. onClick switches on kind and casts target
 * to the type that branch expects, so a kind paired with the wrong target throws
 * ClassCastException. The branches range from toggling views and logging analytics events to
 * saving or restoring goals, launching activities and finishing the host. Kinds 0 to 9 each have
 * their own branch, and any other value finishes a MonetizationActivity.
 */
package app.goals

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import app.analytics.AnalyticsHelper
import app.assessment.ui.InitialAssessmentSelfCareFragment
import app.journal.ui.ActionLambda
import com.dorrino.b2b.widgets.CustomActivity
import app.recommended.audio.AudioFragment
import app.recommended.audio.RecommendedActivityDetailFragment
import app.ui.binding2.AdditionalMenuBinding
import app.ui.binding2.ExpandableRowBinding
import com.dorrino.b2b.components.goals.model.FirestoreGoal
import com.dorrino.b2b.components.goals.revamp.fragment.GoalsRevampAddReflectionFragment
import com.dorrino.b2b.components.goals.revamp.fragment.GoalsRevampTimeFrequencyFragment
import com.dorrino.b2b.components.journal.activity.JournalActivity
import com.dorrino.b2b.components.journal.activity.JournalParentActivity
import com.dorrino.b2b.components.monetization.activitiy.ManageSubscriptionActivity
import com.dorrino.b2b.components.monetization.activitiy.MonetizationActivity
import com.dorrino.b2b.components.zendeNor.activity.ZendeNorPlaybackActivity
import com.dorrino.b2b.model.CustomDate
import com.dorrino.b2b.persistence.FirebaseSingleton
import com.dorrino.b2b.utils.Extensions.visible
import com.dorrino.b2b.utils.Utils
import com.dorrino.b2b.utils.getCourseId
import com.dorrino.b2b.utils.logError
import java.util.Locale

// Shared click listener: kind selects the action, target is the object it acts on.
class ClickHandler(
    val target: Any,
    val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val fragment = target as GoalsRevampAddReflectionFragment
                logError(fragment.logTag) { fragment.saveReflection() }
            }
            1 -> {
                val binding = target as AdditionalMenuBinding
                val additionalMenu = binding.llGRLogDetailAdditionalMenu
                additionalMenu.visible()
                val blanketView = binding.viewGRLogDetailAdditionalMenuBlanketView
                blanketView.visible()
            }
            2 -> {
                val fragment = target as GoalsRevampTimeFrequencyFragment
                // Collapses the first section and its divider by setting them GONE, so they take
                // no layout space.
                fragment.binding.sectionOne.visibility = View.GONE
                fragment.binding.dividerFour.visibility = View.GONE
            }
            3 -> {
                val fragment = target as InitialAssessmentSelfCareFragment
                // Taps are ignored while the fragment is loading, so no duplicate analytics event
                // or offering selection fires.
                if (fragment.loading) return
                val bundle = Bundle()
                bundle.putString("offering", "self-care")
                bundle.putString("course", FirebaseSingleton.user?.currentCourseName)
                bundle.putString("a3_variant", "b")
                // The event records the self-care offering, the user's current course (null when
                // there is no user) and a fixed a3_variant of b. The safe cast on the next line
                // skips the callback when the host is not a CustomActivity.
                AnalyticsHelper.logEvent("onboarding_offering_selection", bundle)
                (fragment.requireActivity() as? CustomActivity)?.onOfferingSelected()
            }
            4 -> {
                val row = target as ExpandableRowBinding
                val content = row.content
                val visibility = content.visibility
                val arrowIcon = row.arrowIcon
                // Expanding animates the arrow with rotateBy180(0, 180) and collapsing uses (180,
                // 360), so each tap continues the turn instead of reversing it.
                if (visibility == View.GONE) {
                    content.visibility = View.VISIBLE
                    arrowIcon.startAnimation(Utils.rotateBy180(0F, 180F))
                } else {
                    content.visibility = View.GONE
                    arrowIcon.startAnimation(Utils.rotateBy180(180F, 360F))
                }
            }
            5 -> {
                val fragment = target as AudioFragment
                // An existing goal that is still visible needs no action
                if (fragment.viewModel.goal != null && fragment.viewModel.goal?.isVisible != false) return
                // Past the guard, either no goal exists or the goal exists with isVisible exactly
                // false. With no goal, a new one is built from the current activity, with start
                // and scheduled dates both set to today and no notification scheduled. An existing
                // hidden goal is restored instead.
                if (fragment.viewModel.goal == null) {
                    fragment.viewModel.saveGoal(FirestoreGoal(courseId = getCourseId(fragment.currentActivity.domain), goalId = fragment.currentActivity.goalId, goalName = fragment.currentActivity.domain, title = fragment.currentActivity.title, source = fragment.playbackSource.source, startDate = CustomDate().apply {
                        time = Utils.getTodayTimeInSeconds()
                    }, lastAdded = null, scheduledDate = CustomDate().apply {
                        time = Utils.getTodayTimeInSeconds()
                    }, notificationScheduled = false, type = fragment.currentActivity.goalType, isCoreValue = false))
                } else {
                    val goal = fragment.viewModel.goal!!
                    fragment.restoreGoal(goal)
                }
            }
            6 -> {
                val detail = target as RecommendedActivityDetailFragment
                // If the goal was already added, completion goes to the ZendeNorPlaybackActivity
                // host, and is skipped for any other host. Otherwise the tap is logged with
                // course, activity, lowercase type, source and played progress, and the activity
                // finishes.
                if (detail.goalAdded) (detail.requireActivity() as? ZendeNorPlaybackActivity)?.onActivityCompleted(detail.currentActivity.goalId) else {
                    val bundle = Bundle()
                    bundle.putString("course", FirebaseSingleton.user?.currentCourseName)
                    bundle.putString("activity_id", detail.currentActivity.goalId)
                    bundle.putString("activity_name", detail.currentActivity.title)
                    bundle.putString("type", detail.currentActivity.templateType.lowercase(Locale.ENGLISH))
                    bundle.putString("source", detail.playbackSource.source)
                    // goal_added is always false here, because this branch runs only when
                    // goalAdded is false.
                    bundle.putBoolean("goal_added", detail.goalAdded)
                    bundle.putString("played_progress", detail.playedProgress)
                    AnalyticsHelper.logEvent("activity_done_click", bundle)
                    detail.requireActivity().finish()
                }
            }
            7 -> (target as ActionLambda).invoke()
            8 -> {
                val journalActivity = target as JournalActivity
                val bundle = Bundle()
                bundle.putString("template", "free_text_journal")
                bundle.putString("source", "list_screen")
                AnalyticsHelper.logEvent("journal_template_select", bundle)
                // Template extra 0 pairs with the free_text_journal analytics value above.
                // Launching through the activity's own launcher delivers the result back to that
                // activity.
                val intent = Intent(journalActivity, JournalParentActivity::class.java).putExtra("template", 0)
                journalActivity.parentActivityLauncher.launch(intent)
            }
            9 -> {
                val manageActivity = target as ManageSubscriptionActivity
                // Sends a VIEW intent for a Play Store subscriptions URL whose query carries the
                // active subscription's plan and this app's package name.
                manageActivity.startActivity(Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/account/subscriptions?sku=" + manageActivity.getActiveSubscription().plan + "&package=" + manageActivity.packageName)))
            }
            else -> (target as MonetizationActivity).finish()
        }
    }
}
