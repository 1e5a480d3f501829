/*
 * Packs several no-argument view-model callbacks into one Function0 class. The constructor index
 * picks the branch, and invoke runs that branch against the shared view model's state flows and
 * always returns Unit. Callers reuse this one class for many fixed UI events.
 */
package profile.revamp.navigation

import app.analytics.AnalyticsHelper
import android.os.Bundle
import kotlinx.coroutines.flow.update
import app.profile.validation.FieldStatus
import app.profile.viewmodel.ProfileRevampParentViewModel
import profile.revamp.navigation.ProfileRevampRoutes as NavRoutes

// index selects which of the grouped callbacks this instance performs
class ProfileRevampActionHandler(
    private val viewModel: ProfileRevampParentViewModel,
    private val index: Int
) : Function0<Any> {

    @Override
    override fun invoke(): Any {
        when (index) {
            // Index 0 empties both the typed and the selected city and closes the dropdown, while
            // still marking the field SUCCESS.
            0 -> viewModel.addressState.update { value ->
                value.copy(
                    cityNameTextField = "",
                    selectedCityName = "",
                    isCityDropdownExpanded = false,
                    cityTextInputState = FieldStatus.SUCCESS
                )
            }

            1 -> viewModel.initGender()

            2 -> viewModel.fetchEmergencyContactData()

            else -> {
                // Any index other than 0, 1 or 2, negative ones included, lands here. It navigates
                // to the delete-account OTP prompt, hides the more-options dropdown and logs the
                // click.
                viewModel.navigateToScreen(NavRoutes.DeleteAccountPromptOtpScreen)
                viewModel.accountSecurityState.update { it.copy(isMoreOptionsDropdownVisible = false) }
                AnalyticsHelper.logEvent(
                    "db_delete_account_click",
                    Bundle().apply { putString("event_source", "android") }
                )
            }
        }
        return Unit
    }
}
