/*
 * Hides the add-family-member confirmation dialog by setting only its visibility flag to false
 * inside linkedAccountState.
 */
package app.profile.viewmodel

import kotlinx.coroutines.flow.update

class AddFamilyMemberDismissCoroutine(
    private val viewModel: ProfileRevampParentViewModel
) {
    suspend fun run() {
        viewModel.linkedAccountState.update { state ->
            state.copy(
                addNewFamilyMemberState = viewModel.linkedAccountState.value.addNewFamilyMemberState.copy(
                    isConfirmationDialogVisible = false
                )
            )
        }
    }
}
