/*
 * Saves the address screen's values through UpdateAddressUseCase. On success, it copies the
 * trimmed result into both the account-and-security state and the address screen state, then pops
 * back to the account-and-security screen. An error is passed to showError with a message built
 * from the application context. Loading is ignored, and a Success whose data is not true changes
 * nothing.
 */
package app.profile.viewmodel

import android.app.Application
import com.dorrino.b2b.R
import com.dorrino.b2b.components.profileRevamp.model.PopBackStackState
import com.dorrino.b2b.utils.Result
import kotlinx.coroutines.flow.update
import profile.revamp.navigation.ProfileRevampRoutes
import app.profile.usecase.UpdateAddressUseCase

class AddressSaveCoroutine(
    private val viewModel: ProfileRevampParentViewModel
) {
    suspend fun run() {
        val result = UpdateAddressUseCase(viewModel.lazyProfileRepository.value)
            .updateAddress(viewModel.addressState.value)
        when (result) {
            is Result.Error -> {
                viewModel.showError(result.getErrorMessage(viewModel.getApplication<Application>().applicationContext))
            }

            is Result.Loading -> Unit
            is Result.Success -> {
                val success = result.data
                if (success == true) {
                    val message = viewModel.getString(R.string.profile_updated_successfully)
                    // The city name is used only when a city is selected. Otherwise an empty
                    // string goes into formatAddress and into the stored city fields.
                    val country =
                        if (viewModel.addressState.value.isCitySelected())
                            viewModel.addressState.value.cityNameTextField.trim().toString()
                        else ""
                    val state =
                        viewModel.addressState.value.fullAddress.trim().toString()
                    // The account screen shows this combined string, while the address screen
                    // keeps the city and the full address as separate parts.
                    val address = ProfileRevampParentViewModel.formatAddress(country, state)

                    viewModel.accountSecurityState.update { profileAccountAndSecurityState ->
                        profileAccountAndSecurityState.copy(
                            address = address
                        )
                    }
                    viewModel.addressState.update { addressScreenState ->
                        addressScreenState.copy(
                            existingCityName = country,
                            fullAddress = state,
                            selectedCityName = country,
                            cityNameTextField = state,
                            isUpdateFlow = address.isNotEmpty()
                        )
                    }
                    viewModel.popBackStackToScreen(
                        state = PopBackStackState(
                            ProfileRevampRoutes.AccountAndSecurityScreen,
                            false
                        )
                    )
                }
            }
        }
    }
}
