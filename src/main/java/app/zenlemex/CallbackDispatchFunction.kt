/*
 * Runs one of many callbacks chosen by the integer kind, casting the single stored target to the
 * type that kind expects. Kind 14 resends an OTP by the recipient's flow type, several kinds start
 * coroutines on a view model's scope, and others delegate straight to an action object or launch
 * an activity. Kind 3 returns the bounds of the first list item or null; every other kind returns
 * Unit. Kinds outside 0 to 14 drive the coachmark overlay back one step.
 */
package app.zenlemex

import zenlemex.ZenleMexCourseSelectionViewModel as CourseSelectionViewModel
import android.os.Bundle
import android.content.Intent
import androidx.compose.runtime.MutableState
import androidx.navigation.ActionOnlyNavDirections
import app.dashboard.callbacks.DashboardShortcutFragment
import app.dashboard.viewmodel.UpdatePrivacyPolicyStatusCoroutine
import com.dorrino.b2b.components.dashboard.experiment.activity.SuggestedActivityDetailsActivity
import com.dorrino.b2b.components.journal.compose.activity.JournalComposeActivity
import com.dorrino.b2b.components.raldaNix.experiment.activities.RaldaNixExperimentActivity
import com.dorrino.b2b.components.login.model.OTPType
import com.dorrino.b2b.components.login.model.RecipientType
import app.loginflow.TrackerFragment
import app.ui.goals.GoalsRevampNotificationFragment
import app.pin.PinScreenEvent
import profile.revamp.navigation.ProfileRevampValueHandler
import profile.revamp.navigation.ProfileSaveActions
import app.dispatch3.FamilyNavActions
import app.callbacks2.SwitchLambda
import app.ui.actions.AuthActionRunner
import app.login.viewmodel.OtpViewModel
import app.login.viewmodel.SendDeleteAccountOtpCallback
import app.login.viewmodel.SendEmailOtpSuspend
import app.login.viewmodel.SendForgotPinOtpSuspend
import app.coachmark.CoachmarkOverlay
import app.tele.providers.TeleEntryPointVariantGViewModel
import app.tele.providers.UpcomingSessionTracker
import app.suggested.presenter.SuggestedActivityPresenter
import com.dorrino.b2b.utils.fireAnalytics
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import androidx.lifecycle.viewModelScope
import com.dorrino.b2b.R
import app.dashboard.viewmodel.PrivacyPolicyViewModel

/**
 * A target whose runtime type does not fit the kind makes invoke throw ClassCastException from
 * that branch's cast.
 */
class CallbackDispatchFunction(
    private val target: Any,
    private val kind: Int,
) : () -> Any? {

    override fun invoke(): Any? {
        when (kind) {
            14 -> {
                val otpViewModel = target as OtpViewModel
                // The counter goes up on every call, before the flow type is checked.
                otpViewModel.otpRequestCount++
                when (otpViewModel.otpRecipient.otpFlowType) {
                    // Starting authentication resends with the flag set to true.
                    OTPType.AUTH_START -> otpViewModel.sendAuthOtp(true)
                    OTPType.INFO_MISSING,
                    OTPType.UPDATE_INFO,
                    -> otpViewModel.sendInfoOtp()
                    // Deleting an account sends its OTP from a coroutine on IO, passing true.
                    OTPType.DELETE_ACCOUNT -> {
                        otpViewModel.viewModelScope.launch(Dispatchers.IO) {
                            app.login.viewmodel.SendDeleteAccountOtpCallback(otpViewModel, true)(this)
                        }
                    }
                    // The forgot PIN resend runs on viewModelScope's default main dispatcher with
                    // the flags true and false.
                    OTPType.FORGOT_PIN -> {
                        otpViewModel.viewModelScope.launch {
                            app.login.viewmodel.SendForgotPinOtpSuspend(otpViewModel, true, false)(this)
                        }
                    }
                    // These six update types share one call, which tells them apart by the flow
                    // type's label.
                    OTPType.UPDATE_FIELD_NAME,
                    OTPType.UPDATE_FIELD_EMAIL,
                    OTPType.UPDATE_FIELD_PHONE,
                    OTPType.UPDATE_FIELD_PASSWORD,
                    OTPType.UPDATE_FIELD_DEVICE,
                    OTPType.UPDATE_FIELD_IDENTITY,
                    -> {
                        otpViewModel.sendUpdateFieldOtp(otpViewModel.otpRecipient.otpFlowType.label, true)
                    }
                    OTPType.INFO_VERIFICATION_BLOCKING -> otpViewModel.sendVerificationOtp()
                    // For the original email flow, an email recipient gets the email OTP on IO and
                    // any other recipient type gets the verification OTP.
                    OTPType.ORIGINAL_EMAIL -> {
                        if (otpViewModel.otpRecipient.recipientType == RecipientType.EMAIL) {
                            otpViewModel.viewModelScope.launch(Dispatchers.IO) {
                                app.login.viewmodel.SendEmailOtpSuspend(otpViewModel)(this)
                            }
                        } else {
                            otpViewModel.sendVerificationOtp()
                        }
                    }
                }
            }
            13 -> (target as AuthActionRunner).invoke()
            12 -> (target as SwitchLambda).invoke()
            11 -> (target as FamilyNavActions).invoke()
            10 -> (target as ProfileSaveActions).invoke()
            9 -> (target as ProfileRevampValueHandler).invoke(false)
            // The lambda is read from the state at call time, so the current handler receives the
            // back click event.
            8 -> (target as MutableState<(PinScreenEvent) -> Unit>).value(PinScreenEvent.OnBackClick)
            // Kind 7 posts false to the goals notification loading status.
            7 -> (target as GoalsRevampNotificationFragment).getViewModel().isLoading.postValue(false)
            6 -> {
                val dashboardShortcutFragment = target as DashboardShortcutFragment
                // The journal screen is started through the fragment's settings launcher, so any
                // result comes back there.
                dashboardShortcutFragment.settingsLauncher.launch(Intent(dashboardShortcutFragment.requireActivity(), JournalComposeActivity::class.java))
                // Analytics fires after the launch call, always with the homescreen_top source.
                fireAnalytics("dashboard_journal_click", Bundle().apply { putString("source", "homescreen_top") })
            }
            5 -> {
                (target as TrackerFragment).activityViewModel.postMoodState(ActionOnlyNavDirections(R.id.severity_analysis), null)
            }
            // Only sets the flag; nothing else happens here.
            4 -> (target as RaldaNixExperimentActivity).actionTriggered = true
            // This is the only branch that returns early, so its Rect or null replaces the Unit
            // returned at the end.
            3 -> {
                val suggestedActivityDetailsActivity = target as SuggestedActivityDetailsActivity
                // Bounds of the first list item, or null when it is not shown
                return suggestedActivityDetailsActivity.binding?.labelSix?.findViewHolderForAdapterPosition(0)?.let { viewHolder ->
                    if (viewHolder is SuggestedActivityPresenter.ItemViewHolder) {
                        // Holders of any other type give null rather than bounds.
                        viewHolder.itemView?.let { view ->
                            view.toBoundsRect()
                        }
                    } else {
                        null
                    }
                }
            }
            2 -> {
                val privacyPolicyViewModel = target as PrivacyPolicyViewModel
                // The status update is fire and forget on IO; this call returns Unit before it
                // finishes.
                privacyPolicyViewModel.viewModelScope.launch(Dispatchers.IO) {
                    app.dashboard.viewmodel.UpdatePrivacyPolicyStatusCoroutine(privacyPolicyViewModel).invokeSuspend()
                }
            }
            1 -> {
                val upcomingSessionTracker = target as TeleEntryPointVariantGViewModel
                // Tracking starts only while the consultation is not visible, judged at the moment
                // of the call.
                if (!upcomingSessionTracker.consultationVisible.value) {
                    upcomingSessionTracker.viewModelScope.launch(Dispatchers.Default) {
                        app.tele.providers.UpcomingSessionTracker(upcomingSessionTracker).track()
                    }
                }
            }
            0 -> {
                val courseSelectionViewModel = target as CourseSelectionViewModel
                // Only clears the loading flag; no other state changes.
                courseSelectionViewModel.setLoading(false)
            }
            else -> {
                val coachmarkOverlay = target as CoachmarkOverlay
                // onPrevClick gets the index before it is decreased, so listeners see the step
                // being left.
                coachmarkOverlay.config.onPrevClick.invoke(coachmarkOverlay.currentStepIndex)
                // At index 0 the step stays put and nothing scrolls, though onPrevClick has still
                // fired with 0.
                coachmarkOverlay.let { if (it.currentStepIndex > 0) { it.currentStepIndex -= 1; it.scrollToTarget() } }
            }
        }
        // Every kind except 3 reaches this and returns Unit.
        return Unit
    }
}
