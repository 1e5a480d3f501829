/*
 * Submits the pending identity file (url, name and type from updateIdentityState) through
 * profileModalFlow.updateIdentity. On success it promotes the pending file to current, copies it
 * into the account-security state, returns to the account and security screen, and shows a saved
 * message. On failure the pending fields are left untouched and a retry message is shown.
 */
package app.profile.viewmodel

import com.dorrino.b2b.R
import com.dorrino.b2b.components.profileRevamp.model.PopBackStackState
import com.dorrino.b2b.components.profileRevamp.model.UpdateIdentityRequestBodyModel
import kotlinx.coroutines.flow.update
import profile.revamp.navigation.ProfileRevampRoutes

internal suspend fun ProfileRevampParentViewModel.onNewIdentityFileSave(
    identityType: String
) {
    val updateIdentityRequestBodyModel =
        UpdateIdentityRequestBodyModel(
            updateIdentityState.value.newIdFileUrl, updateIdentityState.value.newIdFileName,
            updateIdentityState.value.newIdFileType, null,
            identityType
        )
    val response = profileModalFlow.updateIdentity(updateIdentityRequestBodyModel)
    if (response) {
        // The new name and url are read before the update below blanks them, because the same
        // values are still needed for accountSecurityState.
        val newIdName = updateIdentityState.value.newIdFileName
        val newIdUrl = updateIdentityState.value.newIdFileUrl
        updateIdentityState.update {
            it.copy(
                currentIdFileName = newIdName,
                currentIdFileUrl = newIdUrl,
                newIdFileUrl = "",
                newIdFileName = "",
                newIdFileType = null
            )
        }
        accountSecurityState.update {
            it.copy(
                identityFileName = newIdName,
                identityFileUrl = newIdUrl ?: ""
            )
        }

        popBackStackToScreen(
            state = PopBackStackState(
                route = ProfileRevampRoutes.AccountAndSecurityScreen,
                inclusive = false
            )
        )

        // showError is also the channel for the success message.
        showError(application.applicationContext.getString(R.string.changes_saved))
    } else {
        showError(application.applicationContext.getString(R.string.try_again_later))
    }
}
