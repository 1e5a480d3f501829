/*
 * Runs one of several no-argument actions picked by an integer tag, each pairing a UI step with an
 * analytics event or a state update. Callers must pass [branch] and [callback] of the types the
 * chosen branch casts them to, or invoking throws ClassCastException. Every branch returns Unit
 * except tag 3, which returns the log call's result.
 */
package app.actions

import android.os.Bundle
import app.analytics.AnalyticsHelper
import app.dashboard.callbacks.ProviderBookingSheetFragment
import com.dorrino.b2b.components.libraryExperiment.composeRefactor.fragment.LibraryParentFragment
import com.dorrino.b2b.components.profileRevamp.model.personalDetails.PersonalDetailsState
import com.dorrino.b2b.persistence.ApplicationPersistence
import com.dorrino.b2b.persistence.ApplicationPersistenceUtils
import com.dorrino.b2b.network.model.ProviderDetailHolderModel
import com.dorrino.b2b.utils.SingleUseEvent
import login.profilepin.PinScreenEvent
import login.profilepin.SetProfilePinState
import app.login.ui.LoginSignupActionHandler
import profile.revamp.navigation.ProfileRevampTextHandler
import tracker.insights.TrackerRevampViewModel

// Shared no-argument callback; [batch] selects which action runs on [branch] and [callback].
class ActionLambda(
    val batch: Int,
    val branch: Any,
    val callback: Any
) : Function0<Any?> {
    /**
     * Tags 0 to 4 pick fixed branches; any other value, negative ones included, falls through to
     * the pin-screen branch.
     */
    override fun invoke(): Any? = when (batch) {
        0 -> {
            val onBackPress = branch as Function0<*>
            val fragment = callback as LibraryParentFragment
            onBackPress.invoke()
            AnalyticsHelper.logEvent(
                "lib_resource_list_view_back_click", Bundle().apply {
                    // A null selected chip is logged as null rather than failing the cast.
                    putString(
                        "resource_chip",
                        fragment.libraryViewModel.selectedChipState.value as String?
                    )
                    putString(
                        "source_of_action",
                        "resource_list_view"
                    )
                }
            )
            Unit
        }

        1 -> {
            val onNavigateToInsights = branch as Function0<*>
            val viewModel = callback as TrackerRevampViewModel
            onNavigateToInsights.invoke()
            // The insights click is logged only when isFirstLoad is already set; navigation
            // happens either way.
            if (viewModel.isFirstLoad) {
                viewModel.isFirstLoad = true
                AnalyticsHelper.logEvent(
                    "new_tracker_db_insights_click", Bundle().apply {
                        putBoolean("is_revamp", true)
                        putString(
                            "source",
                            "mood_tracker_db"
                        )
                    }
                )
            }
            Unit
        }

        2 -> {
            val fragment = branch as ProviderBookingSheetFragment
            val model = callback as ProviderDetailHolderModel
            // The sheet is dismissed first by posting a one-shot event, then the dismissal is
            // logged with a bundle built from the provider model.
            fragment.viewModel.dismissEvents.postValue(SingleUseEvent(true))
            AnalyticsHelper.logEvent(
                "in_app_resume_booking_sheet_dismiss",
                fragment.viewModel.providerEventBundle(model)
            )
            Unit
        }

        3 -> ApplicationPersistenceUtils.log(branch as ApplicationPersistence, callback as ApplicationPersistenceUtils)

        // Passes the handler a copy of the pronoun details with the modal hidden; the original
        // state object is left unchanged.
        4 -> {
            (branch as ProfileRevampTextHandler).invoke(
                (callback as PersonalDetailsState).pronounDetails.copy(isPronounModalVisible = false)
            )
            Unit
        }

        else -> {
            val setProfilePinState = branch as SetProfilePinState
            val actionHandler = callback as LoginSignupActionHandler
            // The clear event is sent only once the OTP is complete; otherwise invoking this does
            // nothing.
            if (setProfilePinState.isOtpComplete) {
                actionHandler.invoke(PinScreenEvent.OnClear)
            }
            Unit
        }
    }
}
