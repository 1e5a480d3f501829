/*
 * Runs one of several UI actions chosen by a case number against a target object fixed at
 * construction. invoke casts target to the type its case expects and then forwards to a callback,
 * updates a view model, logs an analytics event or navigates. Every case returns Unit except case
 * 8, which returns a new GoalsNotificationPersistence built on the application's shared
 * preferences. The caseId and the target's runtime type must agree, because each case casts
 * without checking and a mismatch throws ClassCastException. Any caseId outside 0 to 15 falls
 * through to the splash-screen branch.
 */
package app.ui.actions

import kotlinx.coroutines.launch
import app.analytics.AnalyticsHelper
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.viewModelScope
import app.login.viewmodel.OtpViewModel
import app.login.viewmodel.WhatsappCtaCoroutine
import app.callbacks4.DispatchAction
import com.bumptech.glide.Glide
import com.google.android.material.imageview.ShapeableImageView
import com.dorrino.b2b.MyApplication
import com.dorrino.b2b.components.assessments.activity.ExptInitialAssessmentActivity
import com.dorrino.b2b.components.bririRia.fragments.N8AScreenFragment
import com.dorrino.b2b.components.login.activity.LoginSignupRevampActivity
import com.dorrino.b2b.components.login.model.LoginSignupRevampRoute
import com.dorrino.b2b.components.login.model.OTPType
import com.dorrino.b2b.components.login.model.OTPWhatsappState
import com.dorrino.b2b.components.login.model.OTPWhatsappStatus
import com.dorrino.b2b.components.login.model.RecipientType
import com.dorrino.b2b.components.login.model.ScreenLaunchedFrom
import com.dorrino.b2b.components.splash.activity.SplashScreenActivity
import com.dorrino.b2b.model.AssessmentResponseAll
import com.dorrino.b2b.persistence.ApplicationPersistence
import com.dorrino.b2b.persistence.FirebaseSingleton
import com.dorrino.b2b.persistence.GoalsNotificationPersistence
import com.dorrino.b2b.utils.CourseUtil
import app.dashboard.viewmodel.PrivacyPolicyViewModel
import app.deactivation.PreDeactivationBottomSheet
import java.util.Calendar
import app.journal.ExitPopupState
import app.journal.viewmodel.JournalEntryViewModel
import app.journal.ui.ActionDispatcher
import app.journal.ui.ActionDispatcher2
import journalui.ScreenOwnerA
import app.library.JournalTemplates
import app.pin.PinScreenEvent
import profile.revamp.navigation.ProfileCommunityActions

/**
 * Holds the target and case number given at construction. As a Function0 it can be passed wherever
 * a no-argument lambda is expected, and every invoke call repeats the same action on the same
 * target.
 */
class AuthActionRunner(
    val target: Any?,
    val caseId: Int
) : Function0<Any?> {
    override fun invoke(): Any? {
        return when (caseId) {
            // Always passes NOTE_YOUR_THOUGHTS to the dispatcher, whatever state the caller is in.
            0 -> {
                val callback = target as ActionDispatcher
                callback.invoke(JournalTemplates.NOTE_YOUR_THOUGHTS)
                Unit
            }
            1 -> {
                // With force set to false, a component that has captured focus keeps it.
                val focusManager = target as androidx.compose.ui.focus.FocusManager
                focusManager.clearFocus(false)
                Unit
            }
            2 -> {
                // The analytics bundle is built from the view model's current state: the template
                // name read from dismissExitPopup, the exit popup's source, the entry id, and the
                // title text only for TODAYS_QUESTION. When getEntryId returns null, the entry id
                // is sent as "fresh_entry". The casts assume dismissExitPopup holds a
                // JournalTemplates and exitPopupState holds an ExitPopupState; a null or any other
                // value there throws.
                val viewModel = target as JournalEntryViewModel
                val bundle = Bundle().apply {
                    putString(
                        "template",
                        (viewModel.dismissExitPopup.value as JournalTemplates).analyticsName
                    )
                    putString(
                        "source",
                        (viewModel.exitPopupState.value as ExitPopupState).source
                    )
                    putString("entry_id", viewModel.getEntryId() ?: "fresh_entry")
                    if (viewModel.dismissExitPopup.value == JournalTemplates.TODAYS_QUESTION) {
                        putString(
                            "question_text",
                            (viewModel.titleFieldState.value as androidx.compose.ui.text.input.TextFieldValue).text
                        )
                    }
                }
                AnalyticsHelper.logEvent("journal_draft_save_popup_yes", bundle)
                // The draft is saved and the entry closed after the event is logged, so
                // analytics records the popup state before the save changes it.
                viewModel.saveEntry(viewModel.template.value, true)
                Unit
            }
            3 -> {
                // Cases 3, 4 and 5 only cast the target and call it as a no-argument callback.
                val callback = target as ScreenOwnerA
                callback.invoke()
                Unit
            }
            4 -> {
                val callback = target as ActionDispatcher2
                callback.invoke()
                Unit
            }
            5 -> {
                val callback = target as DispatchAction
                callback.invoke()
                Unit
            }
            6 -> {
                // Reads the stored consent text and splits it on both the opening and the closing
                // bold tag. For example, "A <b>B</b> C" becomes ["A ", "B", " C"], and that list
                // replaces policySections on the view model.
                val viewModel = target as PrivacyPolicyViewModel
                viewModel.policySections = ApplicationPersistence.getInstance()
                    .getStringValue("privacy_policy_consent_status_text")
                    .split("<b>", "</b>")
                val firstSection = viewModel.policySections.getOrNull(0)
                // isPrivacyAccepted is true only when a first piece exists and starts with "<b>".
                // The match is case-sensitive because ignoreCase is false.
                viewModel.isPrivacyAccepted = firstSection != null && firstSection.startsWith("<b>", false)
                Unit
            }
            7 -> {
                // The state holds an event handler rather than plain data. Because it is read when
                // invoke runs, OnRetry goes to whichever handler is stored at that moment, not to
                // the one present when the runner was built.
                val state = target as androidx.compose.runtime.MutableState<*>
                (state.value as (PinScreenEvent) -> Unit).invoke(
                    PinScreenEvent.OnRetry
                )
                Unit
            }
            8 -> {
                val application = target as MyApplication
                // Opens the "goals_notif_persistence" preferences file in mode 0, which is
                // MODE_PRIVATE. The new persistence object built on it is this case's result.
                val sharedPreferences = application.getSharedPreferences("goals_notif_persistence", 0)
                GoalsNotificationPersistence(sharedPreferences)
            }
            9 -> {
                val fragment = target as N8AScreenFragment
                // Shows the range whose bounds contain the current value
                for (item in fragment.historyItems) {
                    val row = item
                    // A missing range_start or range_end counts as 0, and both bounds are
                    // inclusive. With questionNumber 5, a row with range 3 to 7 matches and a row
                    // with range 6 to 9 is skipped. A bound that is not numeric throws
                    // NumberFormatException.
                    if (fragment.questionNumber < ((row["range_start"] as String?)?.toInt() ?: 0) ||
                        fragment.questionNumber > ((row["range_end"] as String?)?.toInt() ?: 0)
                    ) {
                        continue
                    }

                    // Every matching row is applied in turn. When ranges overlap, the last match
                    // in historyItems is the one left on the fragment and its views.
                    fragment.responseData = row
                    val binding = fragment.binding
                    // When binding is null, the row is still stored in responseData but no view is
                    // updated.
                    if (binding != null) {
                        binding.titleText.text = row["range_text"] as String?
                        fragment.sessionId = row["range_text"] as String
                        val rangeImage = row["range_image"] as String?
                        if (rangeImage != null) {
                            Glide.with(fragment.requireContext())
                                .load(rangeImage)
                                .into(binding.avatar as ShapeableImageView)
                        }
                    }
                }
                Unit
            }
            10 -> {
                val activity = target as LoginSignupRevampActivity
                val bundle = Bundle().apply {
                    putString("event_source", "android")
                    putString("type", "social")
                    putString("social", "sso")
                    putString("source", "app_signup")
                }
                // The SSO click is logged with fixed parameters. analyticsSource is set to
                // "login_button" before navigation, so it is already set when the SSO route is
                // requested.
                AnalyticsHelper.logEvent("auth_cta_click", bundle)
                activity.viewModel.analyticsSource = "login_button"
                activity.viewModel.navigateToScreen(LoginSignupRevampRoute.SSOScreen)
                Unit
            }
            11 -> {
                val navController = target as androidx.navigation.NavHostController
                // navigateUp moves to the parent destination; its boolean result is ignored.
                navController.navigateUp()
                Unit
            }
            12 -> {
                val callback = target as ProfileCommunityActions
                callback.invoke()
                Unit
            }
            13 -> {
                val viewModel = target as OtpViewModel
                val whatsappState = viewModel.whatsappState
                // Nothing happens while the WhatsApp option is DISABLED, so a repeat tap in that
                // state neither resends nor logs.
                if ((whatsappState.value as OTPWhatsappState).status != OTPWhatsappStatus.DISABLED) {
                    val selectedMethod = viewModel.otpRecipient
                    // Blocking information verification stops here unless the recipient is an
                    // email. Every other flow type goes on to resend, and so does blocking
                    // verification sent to an email.
                    if (!(
                            selectedMethod.otpFlowType == OTPType.INFO_VERIFICATION_BLOCKING &&
                                selectedMethod.recipientType != RecipientType.EMAIL
                            )
                    ) {
                        // Disable the WhatsApp option and restart its countdown at 30
                        while (true) {
                            // compareAndSet retries until no other writer has changed the state
                            // between the read and the write. Only the first two constructor
                            // values change in the copy, and the snapshot's other fields are kept.
                            val snapshot = whatsappState.value as OTPWhatsappState
                            if (whatsappState.compareAndSet(
                                    snapshot,
                                    snapshot.copy(OTPWhatsappStatus.DISABLED, 30)
                                )
                            ) {
                                break
                            }
                        }

                        // The old timer job is cancelled before a new one replaces it, so this
                        // path never leaves two countdowns running side by side. The new job lives
                        // in viewModelScope and is cancelled when the view model is cleared.
                        viewModel.whatsappTimerJob?.cancel(null)
                        viewModel.whatsappTimerJob = viewModel.viewModelScope.launch {
                            WhatsappCtaCoroutine(viewModel).invoke(this)
                        }
                        val bundle = Bundle()
                        // Event parameters depend on the flow type. For AUTH_START opened from any
                        // screen other than LOGIN, section is added and info changes from "phone"
                        // to the screen's infoName. Flow types not listed here log the event with
                        // an empty bundle.
                        when (selectedMethod.otpFlowType) {
                            OTPType.AUTH_START -> {
                                bundle.putString("source", "auth_screen")
                                bundle.putString("info", "phone")
                                bundle.putString("type", "phone")
                                bundle.putString("event_source", "android")
                                if (selectedMethod.screenLaunchedFrom != ScreenLaunchedFrom.LOGIN) {
                                    bundle.putString("section", selectedMethod.screenLaunchedFrom.sectionName)
                                    bundle.putString("info", selectedMethod.screenLaunchedFrom.infoName)
                                }
                            }
                            OTPType.FORGOT_PIN -> {
                                bundle.putString("source", "auth_screen")
                                bundle.putString("event_source", "android")
                            }
                            OTPType.DELETE_ACCOUNT -> {
                                bundle.putString("source", "profile_section")
                                bundle.putString("type", "phone")
                                bundle.putString("event_source", "android")
                                bundle.putString("section", "account")
                                bundle.putString("info", "delete-account")
                            }
                            OTPType.INFO_MISSING,
                            OTPType.UPDATE_INFO -> {
                                bundle.putString("source", "auth_screen")
                                bundle.putString("info", "phone")
                                bundle.putString("type", "phone")
                                bundle.putString("event_source", "android")
                            }
                            else -> {}
                        }

                        AnalyticsHelper.logEvent("auth_verify_whatsapp_resend", bundle)
                    }
                }
                Unit
            }
            14 -> {
                // The three category scores are summed into the initial score; for example, 4 + 6
                // + 3 gives 13. The categories and the total are stored as one
                // AssessmentResponseAll, with 0 as its last argument.
                var initialAssessmentScore = 0
                val activity = target as ExptInitialAssessmentActivity
                val course =
                    (activity.courseUtil.value as CourseUtil).getCourseById(
                        FirebaseSingleton.user?.currentCourse
                    )
                activity.firstCategory().score.let { initialAssessmentScore += it }
                activity.secondCategory().score.let { initialAssessmentScore += it }
                activity.thirdCategory().score.let { initialAssessmentScore += it }
                // If the user has no current course, or getCourseById returns null, the response
                // and score are dropped. The Firebase update, the next-question step and the
                // timestamp still run.
                course?.assessments?.add(
                    AssessmentResponseAll(
                        activity.firstCategory(),
                        activity.secondCategory(),
                        activity.thirdCategory(),
                        initialAssessmentScore,
                        0
                    )
                )
                course?.initialAssessmentScore = initialAssessmentScore
                FirebaseSingleton.updateUserOnFirebase()
                // showNextQuestion runs on the main thread about 500 ms later, after this method
                // has already written the request timestamp below.
                Handler(Looper.getMainLooper()).postDelayed(
                    Runnable { activity.showNextQuestion() },
                    500L
                )
                // Records the current wall-clock time in milliseconds under asst_request_sent.
                ApplicationPersistence.getInstance().setLongValue(
                    "asst_request_sent",
                    Calendar.getInstance().timeInMillis
                )
                Unit
            }
            15 -> {
                val bottomSheet = target as PreDeactivationBottomSheet
                // analytics is nullable; when it is unset, nothing is invoked.
                bottomSheet.analytics?.invoke()
                Unit
            }
            else -> {
                // Default branch for any other caseId. It sets notification_intent to true on the
                // splash activity's current intent, which matters only to code that reads that
                // intent afterwards.
                val activity = target as SplashScreenActivity
                activity.intent.putExtra("notification_intent", true)
                Unit
            }
        }
    }
}
