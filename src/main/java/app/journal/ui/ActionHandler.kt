/*
 * Runs one of seventeen UI actions chosen by an integer kind, each working on a single target
 * object that the branch casts to the type it needs. Branches range from clearing focus, logging
 * analytics and navigating back to launching activities, updating view-model state and merging
 * activity maps. Because invoke returns Any, some branches hand back a value, such as a merged map
 * or a new notification builder, instead of Unit. The caller has to pair each kind with a target
 * of the matching type.
 */
package app.journal.ui

import android.app.Application
import android.content.Intent
import android.os.Bundle
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.text.input.TextFieldValue
import androidx.core.os.bundleOf
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavHostController
import app.activities.ActivityCatalog
import app.analytics.AnalyticsHelper
import app.coachmark.CoachmarkOverlay
import app.dashboard.callbacks.AllieFragment
import app.dashboard.callbacks.DashboardShortcutFragment
import app.dashboard.viewmodel.V3ContainerViewModel
import app.assessment.ui.AssessmentFragment
import app.goals.notifications.GoalNotificationBuilder
import app.input.viewmodel.TextInputViewModel
import app.journal.viewmodel2.JournalViewModel
import app.login.ui.LoginSignupActionHandler
import app.login.ui.LoginSignupCountryCodeAction
import app.tele.providers.TeleEntryPointVariantGViewModel
import app.uimodel.DashboardEventType
import com.dorrino.b2b.R
import com.dorrino.b2b.activity.BotPwaActivity
import com.dorrino.b2b.activity.CitationActivity
import com.dorrino.b2b.components.login.model.LoginSignupRevampRoute
import com.dorrino.b2b.components.tracker.activity.TrackerRevampActivity
import com.dorrino.b2b.persistence.FirebaseSingleton
import com.dorrino.b2b.utils.CourseUtil
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.Utils
import com.dorrino.b2b.utils.fireAnalytics
import com.dorrino.b2b.utils.getAnalyticsBundle
import login.profilepin.PinScreenEvent
import profile.revamp.navigation.ProfileCountryHandler
import profile.revamp.navigation.ProfileRevampActions
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

// Click and callback actions, selected by [kind], that act on [target].
class ActionHandler(val target: Any?, val kind: Int) : () -> Any {
    /**
     * The kind picks both the cast and the action. A target of the wrong type, or a null target,
     * throws at the cast. Any kind outside 0 to 15 (for example 16 or -1) falls through to the
     * coachmark skip branch.
     */
    override fun invoke(): Any = when (kind) {
        0 -> (target as FocusManager).clearFocus(false)
        1 -> { (target as DispatchingFunction0).invoke(); Unit }
        // The click is logged before the prompts flag is set, so the event is recorded even if
        // showing the prompts fails.
        2 -> { AnalyticsHelper.logEvent("journal_new_entry_add_click", null); (target as JournalViewModel).listState.setShowPrompts(true); Unit }
        // Booking starts only while the consultation is not already visible. It runs on the
        // Default dispatcher inside viewModelScope, so clearing the view model cancels it.
        3 -> { val vm = target as TeleEntryPointVariantGViewModel; if (!vm.consultationVisible.value) vm.viewModelScope.launch(kotlinx.coroutines.Dispatchers.Default) { vm.nspBookClick() }; Unit }
        // Nine category maps are merged into one new HashMap, which is returned. On a duplicate
        // key the later category wins: a key in both the social and entertainment maps ends up
        // with the entertainment value.
        4 -> HashMap<Any?, Any?>().apply {
            val a = target as ActivityCatalog
            a.socialActivities.forEach { (k, v) -> put(k, v) }
            a.workTasks.forEach { (k, v) -> put(k, v) }
            a.hobbyActivities.forEach { (k, v) -> put(k, v) }
            a.physicalActivities.forEach { (k, v) -> put(k, v) }
            a.wellBeingActivities.forEach { (k, v) -> put(k, v) }
            a.choreActivities.forEach { (k, v) -> put(k, v) }
            a.creativeActivities.forEach { (k, v) -> put(k, v) }
            a.travelActivities.forEach { (k, v) -> put(k, v) }
            a.entertainmentActivities.forEach { (k, v) -> put(k, v) }
        }
        5 -> {
            val f = target as AllieFragment
            // When offline, neither the analytics event nor the launch happens, and this branch
            // gives the user no feedback.
            if (Utils.checkConnectivity(f.requireContext())) {
                val properties = getAnalyticsBundle()
                properties.putString("source", "home_screen")
                fireAnalytics("dashboard_cope_click", properties)
                f.viewModel.launchActivity(DashboardEventType.ALLIE_LAUNCHER, Intent(f.requireActivity(), BotPwaActivity::class.java))
            }
            Unit
        }
        6 -> {
            val f = target as DashboardShortcutFragment
            try {
                // The analytics event fires only if the launch did not throw. Any exception is
                // logged under the fragment's tag and swallowed.
                f.trackerLauncher.launch(Intent(f.requireActivity(), TrackerRevampActivity::class.java).putExtra("openMoodLandingPage", true))
                val bundle = Bundle()
                bundle.putString("source", "homescreen_top")
                bundle.putBoolean("is_revamp", true)
                fireAnalytics("new_tracker_icon_click", bundle)
            } catch (e: Exception) {
                LogHelper.e(f.logTag, e)
            }
            Unit
        }
        7 -> (target as CitationActivity).onBackPressedDispatcher.onBackPressed()
        // Returns a new builder for the application instead of Unit.
        8 -> GoalNotificationBuilder(target as Application)
        // Passing false pops back to the email or number entry screen and keeps that screen on the
        // stack.
        9 -> { (target as NavHostController).popBackStack(LoginSignupRevampRoute.EnterEmailNumberScreen, false); Unit }
        10 -> { AnalyticsHelper.logEvent("edit_profile_discard_dialog_save", bundleOf("variant" to "new")); (target as ProfileRevampActions).invoke(); Unit }
        11 -> { (target as ProfileCountryHandler)(true); Unit }
        12 -> { (target as LoginSignupCountryCodeAction)(false); Unit }
        13 -> { (target as LoginSignupActionHandler)(PinScreenEvent.OnSubmit); Unit }
        14 -> {
            val f = target as AssessmentFragment
            // retryCount goes up whenever an assessment exists, even when offline or when there is
            // no current course.
            if (f.currentAssessment != null) {
                f.retryCount++
                if (Utils.checkConnectivity(f.requireContext())) {
                    val currentCourse = (f.courseUtilLazy.value as CourseUtil).currentCourse
                    if (currentCourse != null) {
                        f.assessmentListener?.onError(f.getString(R.string.plan_fetch_unsuccessful_day))
                        // Day is 0 only when the course has exactly one assessment. For example,
                        // two assessments or none give 15.
                        val day = if (currentCourse.assessments.size != 1) 15 else 0
                        val properties = Bundle()
                        properties.putString("version", FirebaseSingleton.user?.version)
                        properties.putInt("day", day)
                        properties.putString("source", "assessment")
                        properties.putString("variant", "b")
                        fireAnalytics("plan_fetch_retry", properties)
                    }
                }
            }
            Unit
        }
        // Clearing the text and resetting the submitting flag happen in one atomic update of the
        // state flow.
        15 -> { (target as TextInputViewModel).inputState.update { it.copy(inputValue = TextFieldValue(""), isSubmitting = false) }; Unit }
        else -> { (target as CoachmarkOverlay).run { config.onSkipClick.invoke(currentStepIndex); dismiss() }; Unit }
    }
}
