/*
 * Asks RemovePartnerUseCase to remove the linked partner and updates the linked-account state from
 * its answer. Both DENIED and SUCCESS clear the remove flags and post a message through
 * setErrorMessage. Only SUCCESS goes on, either to refresh the linked accounts or to hide the menu
 * item and return to the main profile screen. Errors post their message and leave the flags
 * untouched.
 */
package app.profile.viewmodel

import com.dorrino.b2b.R
import com.dorrino.b2b.components.profileRevamp.model.PopBackStackState
import com.dorrino.b2b.components.profileRevamp.model.linkedAccount.LinkedAccountPartnerRemoveResponse
import com.dorrino.b2b.utils.Result
import profile.revamp.navigation.ProfileRevampRoutes
import app.profile.usecase.RemovePartnerUseCase

internal suspend fun ProfileRevampParentViewModel.RemovePartnerCoroutine() {
    val result = RemovePartnerUseCase(lazyLinkedAccountRepository.value).removePartner(getContext().applicationContext)
    when (result) {
        is Result.Loading -> {

        }

        is Result.Success -> {
            when (result.data) {
                // Both flags are reset here even though nothing was removed.
                LinkedAccountPartnerRemoveResponse.DENIED -> {
                    _linkedAccountState.updateState {
                        copy(
                            isRemoveCouple = false,
                            isRemoveInProgress = false
                        )
                    }
                    setErrorMessage(getContext().applicationContext.getString(R.string.linked_account_partner_removal_error))
                }

                LinkedAccountPartnerRemoveResponse.SUCCESS -> {
                    _linkedAccountState.updateState {
                        copy(
                            isRemoveCouple = false,
                            isRemoveInProgress = false
                        )
                    }
                    // setErrorMessage carries the success text as well as failures.
                    setErrorMessage(getContext().applicationContext.getString(R.string.linked_account_partner_removed))
                    // When showDependentSection is true, the screen stays and its list is
                    // reloaded. Otherwise the menu entry is hidden and the stack pops to
                    // ProfileRevampScreen, which stays on the stack because inclusive is false.
                    if (linkedAccountState.value.showDependentSection) {
                        fetchLinkedAccounts()
                    } else {
                        _mainPageState.updateState {
                            copy(showLinkedAccountsMenuItem = false)
                        }
                        popBackStackToScreen(
                            PopBackStackState(
                                route = ProfileRevampRoutes.ProfileRevampScreen,
                                inclusive = false
                            )
                        )
                    }
                }

                else -> {}
            }
        }

        is Result.Error -> {
            setErrorMessage(result.getErrorMessage(getContext().applicationContext))
        }
    }
}
