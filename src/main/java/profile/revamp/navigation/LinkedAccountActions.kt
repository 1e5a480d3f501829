/*
 * One no-argument action whose type selects what it does on the profile view model. Saves go
 * through viewModelScope on Dispatchers.IO, while the cancel path updates linkedAccountState and
 * logs analytics at once.
 */
package profile.revamp.navigation

import android.os.Bundle
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsHelper
import app.profile.viewmodel.ProfileRevampParentViewModel
import com.dorrino.b2b.components.profileRevamp.model.InfoUpdateType
import com.dorrino.b2b.persistence.FirebaseSingleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class LinkedAccountActions(
    val viewModel: ProfileRevampParentViewModel,
    val type: Int
) : () -> Unit {

    override fun invoke() {
        when (type) {

            // Runs only when pendingValue is non-null; otherwise the call does nothing.
            0 -> {
                viewModel.pendingValue?.let {
                    viewModel.viewModelScope.launch(Dispatchers.IO) {
                        viewModel.saveNewIdentity(it)
                    }
                }
            }

            1 -> {
                // The relation is read into the analytics bundle before the reset below clears it,
                // so the event still records it. Version is null when no user is set.
                val params = Bundle().apply {
                    putString("variant", "new")
                    putString(
                        "relationship",
                        viewModel.linkedAccountState.value.removePartnerRelation
                    )
                    putString("version", FirebaseSingleton.user?.version)
                }
                AnalyticsHelper.logEvent("remove_family_cancel", params)
                // Cancelling clears every field of the pending removal and hides the dialog in one
                // update.
                viewModel.linkedAccountState.update {
                    it.copy(
                        removedLinkedAccountID = null,
                        removePartnerRelation = "",
                        removePartnerName = "",
                        isShowRemoveDialog = false,
                        isRemoveCouple = false
                    )
                }

            }

            // Type 2 starts the manage-devices update, and any other type saves the community
            // avatar.
            2 -> {
                viewModel.startInfoUpdate(InfoUpdateType.MANAGE_DEVICES)
            }

            else -> {
                viewModel.viewModelScope.launch(Dispatchers.IO) {
                    viewModel.saveCommunityAvatar()
                }
            }
        }
    }
}
