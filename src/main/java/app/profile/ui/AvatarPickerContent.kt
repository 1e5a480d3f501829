/*
 * Maps avatar-picker arguments onto AvatarPickerSheet. isSelected becomes the secondary button's
 * loading flag, isEnabled the primary button's enabled flag, and isLoading the secondary button's
 * visibility.
 */
package app.profile.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateList

@Composable
fun AvatarPickerContent(
    nameText: String,
    selectedAvatarImageUrl: String,
    avatarUrlList: SnapshotStateList<String>,
    isSelected: Boolean,
    isEnabled: Boolean,
    isLoading: Boolean,
    onDismissClick: () -> Unit,
    onItemClick: (String) -> Unit,
    onConfirmClick: (() -> Unit)?,
    onCancelClick: (() -> Unit)?
) {
    // Null confirm or cancel callbacks are swapped for empty lambdas, so the sheet always gets a
    // handler and tapping that button then does nothing.
    AvatarPickerSheet(
        nameText = nameText,
        selectedAvatarImageUrl = selectedAvatarImageUrl,
        avatarUrlList = avatarUrlList,
        isSecondaryButtonLoading = isSelected,
        isPrimaryButtonEnabled = isEnabled,
        isSecondaryButtonVisible = isLoading,
        onDismissClick = onDismissClick,
        onItemClick = onItemClick,
        onPrimaryButtonClick = onConfirmClick ?: {},
        onSecondaryButtonClick = onCancelClick ?: {}
    )
}
