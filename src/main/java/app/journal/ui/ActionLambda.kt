/*
 * Packs several small UI callbacks into one callable class: the integer kind picks a branch, and
 * each branch casts the captured target and payload to the types it expects before acting. Kind 4
 * alone returns a value, from resolvePersistence; every other branch ends by returning Unit.
 */
package app.journal.ui

import android.app.TimePickerDialog
import android.os.Bundle
import androidx.compose.ui.focus.FocusManager
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavHostController
import app.analytics.AnalyticsHelper
import app.dashboard.callbacks.ProviderBookingSheetFragment
import app.journal.viewmodel.JournalEntryViewModel
import app.listeners5.TeleRedirectType
import app.login.ui.LoginSignupActionHandler
import app.login.viewmodel.ItemListScreen
import app.ui.goals.GoalsRevampNotificationFragment
import app.ui.goals.TimeSetListener
import app.uimodel.DashboardEventType
import app.uimodel.NavigationData
import app.uimodel.NavigationTarget
import app.uimodel.SubscriptionBannerData
import com.dorrino.b2b.components.login.activity.LoginSignupRevampActivity
import com.dorrino.b2b.components.profile.experiment.model.FirestoreGoalNotificationModel
import com.dorrino.b2b.components.profileRevamp.model.linkedAccount.LinkedAccount
import com.dorrino.b2b.network.model.ProviderDetailHolderModel
import com.dorrino.b2b.persistence.ApplicationPersistence
import com.dorrino.b2b.persistence.ApplicationPersistenceUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.Calendar

/**
 * Zero-argument action whose behaviour is chosen by [kind], working on the captured [target] and [payload].
 */
class ActionLambda(val kind: Int, val target: Any?, val payload: Any?) :
    () -> Any? {
    /**
     * A target or payload of the wrong type for the chosen kind fails with a ClassCastException at
     * the cast, before that branch does anything.
     */
    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                val localFocusManager = target as FocusManager
                val viewModel = payload as JournalEntryViewModel
                localFocusManager.clearFocus()
                viewModel.onDateChangeOpen(true)
            }

            1 -> {
                val onNavigate = target as (SubscriptionBannerData) -> Unit
                val item = payload as SubscriptionBannerData
                onNavigate(item)
            }

            2 -> {
                val bookingSheet = target as ProviderBookingSheetFragment
                val item = payload as ProviderDetailHolderModel
                // The bundle carries the provider uuid, its type, a redirect type and a fixed true
                // is_prevent_recording flag to the tele navigation target.
                val telePackaging = Bundle().apply {
                    putString("uuid", item.uuid)
                    // Only the exact type string couplestherapist selects the couples package
                    // redirect; any other type, including null, gets the general package.
                    putSerializable("telecommuncation_redirect", if (item.providerType == "couplestherapist") TeleRedirectType.PROVIDER_PACKAGE_COUPLES else TeleRedirectType.PROVIDER_PACKAGE)
                    putString("type", item.providerType)
                    putBoolean("is_prevent_recording",true)
                }
                // If the sheet has no navigator, no popup is shown, yet the analytics event below
                // is still logged.
                bookingSheet.navigator?.showFeedbackPopup(NavigationData(NavigationTarget.NAV_TELE,telePackaging, DashboardEventType.BOOKING_LAUNCHER))
                // Event names split on psychiatrist only, so a couples therapist is logged as
                // therapist_list_book.
                AnalyticsHelper.logEvent(if(item.providerType == "psychiatrist") "psychiatrist_list_book" else "therapist_list_book",bookingSheet.paramsBuilder.value.buildBookingParams(item))
            }

            3 -> {
                val fragment = target as GoalsRevampNotificationFragment
                val item = payload as FirestoreGoalNotificationModel
                val goalId = item.goalId
                val timestamp = item.scheduledDate.time
                // A null goalId skips the dialog entirely.
                goalId?.let {
                    val calendar = Calendar.getInstance()
                    // The scheduled time is treated as seconds: 1,700,000,000 becomes
                    // 1,700,000,000,000 ms, and the picker starts at that moment's local hour and
                    // minute.
                    calendar.timeInMillis = timestamp * 1000
                    val timePickerDialog = TimePickerDialog(
                        fragment.requireActivity(),
                        TimeSetListener(
                            fragment, calendar, goalId
                        ),
                        calendar.get(Calendar.HOUR_OF_DAY),
                        calendar.get(Calendar.MINUTE),
                        false
                    )
                    timePickerDialog.setTitle("Select Date")
                    timePickerDialog.show()
                }
            }

            4 -> {
                val persistence = target as ApplicationPersistence
                val utils = payload as ApplicationPersistenceUtils
                return ApplicationPersistenceUtils.resolvePersistence(persistence, utils)
            }

            5 -> {
                val onClick = target as ((Int?, String?, String?, Boolean) -> Unit)?
                val linkedAccount = payload as LinkedAccount
                // A null callback makes this branch a no-op; the last argument is always false
                // here.
                onClick?.invoke(linkedAccount.id, linkedAccount.name, linkedAccount.relation, false)
            }

            6 -> {
                val activity = target as LoginSignupRevampActivity
                val navController = payload as NavHostController
                val viewModel6 = activity.viewModel
                val action = ActionHandler(navController, 9)
                // The submission runs on the IO dispatcher inside the view model's scope, so it is
                // cancelled when that view model is cleared.
                viewModel6.viewModelScope.launch(
                    Dispatchers.IO,
                    block = { ItemListScreen(viewModel6, action).submitPassword() }
                )
            }

            7 -> {
                val localFocusManager = target as FocusManager
                val description = payload as ActionLambda
                localFocusManager.clearFocus()
                // The payload is itself an ActionLambda, invoked after focus is cleared; its own
                // return value is discarded.
                description()
            }

            else -> {
                // Any kind outside 0 to 7, negatives included, lands here and wraps the payload in
                // an ActionHandler of kind 13.
                val onAction = target as (ActionHandler) -> Unit
                onAction(ActionHandler(payload, 13))
            }
        }
        return Unit
    }
}
