/*
 * Handles one-argument field callbacks. Index 0 stores the TextFieldValue as the reset-password
 * email or number field. Any other index sets or clears which linked account is toggled for
 * removal.
 */
package profile.revamp.navigation

import androidx.compose.ui.text.input.TextFieldValue
import app.profile.viewmodel.ProfileRevampParentViewModel
import kotlinx.coroutines.flow.updateAndGet

class ProfileFieldUpdateHandler(
    private val viewModel: ProfileRevampParentViewModel,
    private val index: Int
) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        when (index) {
            0 -> {
                val updatedText = p1 as TextFieldValue
                viewModel.resetPasswordState.updateAndGet {
                    it.copy(
                        emailNumberField = updatedText,
                    )
                }
            }
            else -> {
                // Selecting the already toggled account clears the toggle
                var toggleID = p1 as Int?
                if (viewModel.linkedAccountState.value.removeToggleID == toggleID) {
                    toggleID = null
                }
                // For example, stored 5 with p1 5 stores null, and stored 5 with p1 7 stores 7. A
                // null argument always stores null.
                viewModel.linkedAccountState.updateAndGet {
                    it.copy(
                        removeToggleID = toggleID
                    )
                }
            }
        }
    }
}
