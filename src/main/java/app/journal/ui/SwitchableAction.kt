/*
 * Bundles four unrelated UI actions into one zero-argument function object. The integer kind picks
 * the branch and two untyped captured values carry the inputs. Each branch casts first and second
 * to different types, and in a different order, so the caller must pair each kind with the
 * matching values. Any mismatch ends in a ClassCastException when the action is invoked. Most
 * branches also log an analytics event with AnalyticsHelper.
 */
package app.journal.ui

import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavHostController

import app.analytics.AnalyticsHelper
import app.login.viewmodel.OtpUiState
import app.journal.JournalEntrySummaryModel
import app.journal.JournalScreen
import app.journal.viewmodel.JournalEntryViewModel
import app.login.viewmodel.OtpViewModel
import widget.otp.ScreenState

import com.dorrino.b2b.components.dashboard.v3Dashboard.fragment.V3DashboardFragment
import com.dorrino.b2b.components.login.activity.LoginSignupRevampActivity
import com.dorrino.b2b.components.login.model.EnterEmailNumberState
import com.dorrino.b2b.components.login.model.LoginSignupRevampRoute

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Action that runs one of several handlers, picked by [kind], on the two captured values.
 */
class SwitchableAction(
    @JvmField val kind: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?,
) : () -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? = when (kind) {
        // Navigates to the third thought-entry screen right away, then saves the entry on the
        // Default dispatcher without waiting for it. The navigation and the analytics event
        // therefore happen before the save has finished.
        0 -> {
            val journalViewModel = second as JournalEntryViewModel
            val journalEntryNavController = first as NavHostController
            journalEntryNavController.navigate(JournalScreen.JournalThoughtEntryScreen3)
            journalViewModel.viewModelScope.launch(Dispatchers.Default) {
                journalViewModel.saveThoughtEntry()
            }
            AnalyticsHelper.logEvent(
                "journal_entry_next_step",
                Bundle().apply {
                    putString("template", "thought_journal")
                    putInt("step", 1)
                    // When the view model has no entry id yet, the event records "fresh_entry"
                    // instead of leaving the field out.
                    putString("entry_id", journalViewModel.getEntryId() ?: "fresh_entry")
                },
            )
            Unit
        }

        1 -> {
            val dropDownVisible = first as MutableState<Boolean>
            val model = second as JournalEntrySummaryModel
            // The flag is toggled first and then read, so the event is logged only when the menu
            // opens. Closing it logs nothing.
            dropDownVisible.value = !dropDownVisible.value
            if (dropDownVisible.value) {
                AnalyticsHelper.logEvent(
                    "journal_right_top_menu_click",
                    Bundle().apply {
                        putString("template", model.entryType.key)
                        putString("entry_id", model.entryId)
                    },
                )
            }
            Unit
        }

        // Dismisses the dashboard dialog in three steps: it clears the state flag, notifies the
        // dialog helper if one is set, and hides the Compose host view when the binding exists.
        2 -> {
            val showDialog = second as MutableState<Boolean>
            val fragment = first as V3DashboardFragment
            showDialog.value = false
            fragment.dialogHelper?.onDialogDismissed()
            val viewBinding = fragment.binding
            if (viewBinding != null) viewBinding.composeView?.visibility = View.GONE
            Unit
        }

        else -> {
            val signupRevampViewModel = first as OtpViewModel
            val activity = second as LoginSignupRevampActivity
            // While the OTP screen is loading or has already succeeded, the action does nothing.
            // This stops a second tap from clearing the OTP or leaving for the password screen in
            // the middle of a request.
            if (arrayOf(
                    ScreenState.LOADING,
                    ScreenState.SUCCESS,
                ).contains(signupRevampViewModel.screenState.value)
            ) {
                Unit
            } else {
                signupRevampViewModel.clearOtp()
                val viewModel = activity.viewModel
                // The contact type is inferred from whether the trimmed field holds only digits.
                // Android's isDigitsOnly returns true for an empty string, so an empty field is
                // logged as "phone".
                val isPhone = TextUtils.isDigitsOnly(
                    (viewModel.emailNumberState.value as EnterEmailNumberState).emailNumberField.text.trim(),
                )
                AnalyticsHelper.logEvent(
                    "auth_password_option_click",
                    Bundle().apply {
                        putString("type", if (isPhone) "phone" else "email")
                        putString("event_source", "android")
                        putString("source", "app_signup")
                    },
                )
                viewModel.navigateToScreen(LoginSignupRevampRoute.EnterPasswordScreen)
                Unit
            }
        }
    }
}
