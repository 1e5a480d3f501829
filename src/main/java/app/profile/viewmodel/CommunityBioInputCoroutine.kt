/*
 * Stores the typed bio, as a TextFieldValue with its selection, in communityState. It then calls
 * validateCommunityState, which therefore sees the new text.
 */
package app.profile.viewmodel

import androidx.compose.ui.text.input.TextFieldValue
import kotlinx.coroutines.flow.update

class CommunityBioInputCoroutine(
    private val viewModel: ProfileRevampParentViewModel,
    private val input: TextFieldValue
) {
    suspend fun run() {
        viewModel.communityState.update { communityState ->
            communityState.copy(
                userEnteredBio = input,
            )
        }
        viewModel.validateCommunityState()
    }
}
