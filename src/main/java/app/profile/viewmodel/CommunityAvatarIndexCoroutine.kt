/*
 * Moves the avatar selection. It clears isSelected on the entry at the old index stored in
 * otpResendCount and sets it on the entry at index. It then stores index as the new old index and
 * puts that avatar's url into the bottom-sheet selection. Moving from 2 to 5, for example, unmarks
 * entry 2 and marks entry 5.
 */
package app.profile.viewmodel

import kotlinx.coroutines.flow.update

class CommunityAvatarIndexCoroutine(
    private val viewModel: ProfileRevampParentViewModel,
    private val index: Int
) {
    suspend fun run() {
        viewModel.apply {
            avatarModelsLiveData2[otpResendCount] =
                avatarModelsLiveData2[otpResendCount].copy(isSelected = false)
            avatarModelsLiveData2[index] = avatarModelsLiveData2[index].copy(isSelected = true)
            otpResendCount = index
            communityState.update { state ->
                state.copy(
                    bottomSheetSelectedAvatarUrl = avatarModelsLiveData2[index].url
                )
            }
        }
    }
}
