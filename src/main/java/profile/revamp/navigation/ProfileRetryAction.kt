/*
 * No-argument action chosen by mode. Mode 0 saves personal details directly on the caller's
 * thread; any other mode launches the new-family-member save on Dispatchers.Default in
 * viewModelScope.
 */
package profile.revamp.navigation

import androidx.lifecycle.viewModelScope
import app.profile.viewmodel.ProfileRevampParentViewModel
import app.profile.viewmodel.SaveNewFamilyMemberCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ProfileRetryAction (
    val parent: ProfileRevampParentViewModel,
    val mode: Int
) : () -> Unit {

    override fun invoke() {
        when (mode) {
            0 -> {
                parent.onPersonalDetailSaveClick()
            }

            else -> {
                parent.viewModelScope.launch(Dispatchers.Default) { parent.SaveNewFamilyMemberCoroutine() }
            }
        }
    }
}
