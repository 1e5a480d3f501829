/*
 * Handles profile taps that take no argument, with kind choosing the action. Kind 0 toggles the
 * log-out-from-all-devices checkbox. Kind 1 cancels an identity upload. Every other kind starts
 * removing a partner from linked accounts. State changes go through the view model's flows, while
 * the slower calls run in viewModelScope on the IO dispatcher.
 */
package profile.revamp.navigation

import app.analytics.AnalyticsHelper
import androidx.core.os.bundleOf
import androidx.lifecycle.viewModelScope
import com.dorrino.b2b.persistence.FirebaseSingleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.profile.viewmodel.ProfileRevampParentViewModel

// kind selects which profile action this callback performs
class ProfileRevampNoArgActions(
    val viewModel: ProfileRevampParentViewModel,
    val kind: Int
) : () -> Unit {
    override fun invoke() {
        val viewModel = viewModel
        when (kind) {
            // update applies the toggle to the latest state value, so two quick taps return the
            // checkbox to where it started.
            0 -> viewModel.mainPageState.update {
                it.copy(isLogoutFromAllDevicesChecked = !it.isLogoutFromAllDevicesChecked)
            }
            // Cancellation is launched only while an upload task exists. When there is none, the
            // tap does nothing.
            1 -> viewModel.uploadTask?.let {
                viewModel.viewModelScope.launch(Dispatchers.IO) {
                    viewModel.cancelIdentityUpload()
                }
            }
            else -> {
                // The dialog flag is set and both events are logged before removePartner is
                // launched. The relation logged is the one held in state at the moment of the tap.
                viewModel.linkedAccountState.update { it.copy(isShowRemoveDialog = true) }
                AnalyticsHelper.logEvent(
                    "db_profile_remove_click",
                    bundleOf("section" to "linked_accounts", "info" to "partner", "event_source" to "android")
                )
                val relation = viewModel.linkedAccountState.value.removePartnerRelation
                AnalyticsHelper.logEvent("remove_family_confirm", bundleOf(
                    "variant" to "new",
                    "relationship" to relation,
                    "version" to FirebaseSingleton.user?.version,
                ))
                viewModel.viewModelScope.launch(Dispatchers.IO) {
                    viewModel.removePartner()
                }
            }
        }
    }
}
