/*
 * Opens the avatar picker sheet for the profile state, highlighting
 * state.bottomSheetSelectedAvatarUrl with an empty name text. Passing false for isLoading hides
 * the secondary button, and save is wired to the primary button.
 */
package app.profile.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.dorrino.b2b.components.profileRevamp.model.ProfileCommunityState

@Composable
fun BottomSheetAvatarContent(
    state: ProfileCommunityState,
    avatarUrlList: SnapshotStateList<String>,
    onAvatarSelect: (String) -> Unit,
    onDismiss: () -> Unit,
    onSaveClick: () -> Unit
) {
    // Keyed on onAvatarSelect, so the item-click lambda keeps its identity across recompositions
    // until the callback itself changes.
    val onItemClick = remember(onAvatarSelect) { { url: String -> onAvatarSelect(url) } }
    // The primary button's enabled state follows state.isAvatarSaveInProgress.
    AvatarPickerContent(
        nameText = "",
        selectedAvatarImageUrl = state.bottomSheetSelectedAvatarUrl,
        avatarUrlList = avatarUrlList,
        isSelected = false,
        isEnabled = state.isAvatarSaveInProgress,
        isLoading = false,
        onDismissClick = onDismiss,
        onItemClick = onItemClick,
        onConfirmClick = onSaveClick,
        onCancelClick = {}
    )
}
