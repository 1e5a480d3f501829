/*
 * Adapts the profile page state and avatar list for AvatarPickerSheet. The sheet works with URLs,
 * so the avatar models are mapped to a URL list. A tapped URL is mapped back to its index before
 * it is sent through a remembered EventCallback. The page state drives the loading, enabled and
 * visibility flags of the buttons, while the save and dismiss handlers are passed through
 * unchanged.
 */
package app.profile.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.toMutableStateList
import app.callbacks2.EventCallback
import app.dispatch3.LambdaDispatcher
import app.text.StringUtils2
import com.dorrino.b2b.components.profileRevamp.model.ProfileMainAvatarModel
import com.dorrino.b2b.components.profileRevamp.model.ProfileMainPageState
import profile.revamp.navigation.ProfileRevampFieldCallback
import profile.revamp.navigation.ProfileRevampInputActions
import profile.revamp.navigation.ProfileRevampSaveActions
import profile.revamp.navigation.ProfileRevampSubmitActions

/**
 * A tapped URL is matched with indexOfFirst, so duplicate URLs resolve to the earliest avatar, and
 * a URL no longer in avatarModels yields -1. The URL list is rebuilt from avatarModels on each run
 * of the lambda.
 */
internal fun AvatarSheetContent(
    pageState: ProfileMainPageState,
    avatarModels: SnapshotStateList<ProfileMainAvatarModel>,
    onRemoveClick: ProfileRevampFieldCallback,
    onAvatarSelected: ProfileRevampInputActions,
    onSaveClick: ProfileRevampSaveActions,
    onDismiss: ProfileRevampSubmitActions,
): @Composable ColumnScope.() -> Unit = {
    val state = pageState
    // The grid shows the avatars' URLs; a tap is reported as the tapped avatar's index.
    val avatarUrls = avatarModels.map { it.url }.toMutableStateList()
    val onIndexSelected = remember(onAvatarSelected) { EventCallback(onAvatarSelected, 24) }
    AvatarPickerSheet(
        nameText = state.nameText,
        selectedAvatarImageUrl = state.currentSelectedAvatarImageUrl,
        avatarUrlList = avatarUrls,
        isSecondaryButtonLoading = state.isAvatarRemoveInProgress,
        isPrimaryButtonEnabled = !state.isAvatarSaveInProgress,
        isSecondaryButtonVisible = !StringUtils2.isNullOrEmpty(state.avatarImage),
        onDismissClick = onDismiss,
        onItemClick = { url -> onIndexSelected(avatarModels.indexOfFirst { it.url == url }) },
        onPrimaryButtonClick = onSaveClick,
        onSecondaryButtonClick = remember(onRemoveClick) { LambdaDispatcher(onRemoveClick, 7) },
    )
}
