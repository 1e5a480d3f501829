/*
 * Draws the profile chooser: a header, a scrolling list of linked profiles, a divider and a logout
 * button stacked in one column, with the loading overlay and the logout dialog layered above it.
 * The screen keeps no state of its own; everything it shows comes from ProfilePickerState, and
 * every user action goes to the one handler. Callbacks are remembered with the handler as key, so
 * each is rebuilt only when a different handler is passed. Each row goes through
 * ProfileItemComposable, which wraps selection in a ProfileSelectCallback.
 */
package profilepicker

import app.ui.actions.ActionDispatcher
import app.ui.actions.ActionDispatcher2
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import callbacks.ScreenActionLambda
import com.dorrino.b2b.R
import app.dialogs.renderLoadingDotOverlay
import androidx.compose.ui.res.dimensionResource
import app.journal.ui.ScreenActionLambda2
import app.login.ui.LoginSignupSelectionHandler
import app.logout.showLogoutDialog
import app.quicksand.ClickableButtonText
import app.quicksand.HeadlineText
import app.quicksand.ToggleText
import androidx.compose.ui.res.stringResource

@Composable
fun ProfilePickerScreen(
    state: ProfilePickerState,
    handler: LoginSignupSelectionHandler
) {
    // One spacing value is used for the header padding, the list's content padding and the gap
    // between rows, so changing this dimen changes all three together.
    val spacing = dimensionResource(R.dimen.space_16)
    // The outer Box exists so the overlay and dialog drawn after the column sit on top of it.
    Box(
        modifier = Modifier.fillMaxWidth(1f),
        contentAlignment = Alignment.TopStart
    ) {
        // Inside this column the list has weight 1, so it takes whatever height the header,
        // divider and logout area leave, which keeps the logout button at the bottom while the
        // list scrolls.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(colorResource(R.color.cream_50), RectangleShape),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Header
            Column(
                modifier = Modifier
                    .padding(horizontal = spacing)
                    .padding(top = spacing),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                HeadlineText(text = stringResource(R.string.choose_profile))
                ToggleText(
                    text = stringResource(R.string.select_here),
                    modifier = Modifier.padding(top = dimensionResource(R.dimen.space_8))
                )
            }
            // List
            LazyColumn(
                modifier = Modifier.fillMaxWidth(1f).weight(1f),
                contentPadding = PaddingValues(spacing, spacing, spacing, spacing),
                verticalArrangement = Arrangement.spacedBy(spacing)
            ) {
                // One item per profile, so the index is always within the list; an empty list
                // shows no rows while the header and logout button stay visible.
                items(count = state.profileList.size) { index: Int ->
                    ProfileItemComposable(state.profileList, handler).invoke(this, index)
                }
            }
            // A 1 dp divider separating the scrolling list from the fixed logout area.
            Box(
                modifier = Modifier
                    .fillMaxWidth(1f)
                    .height(1.dp)
                    .background(colorResource(R.color.cream_200), RectangleShape)
            )
            // Logout button
            Box(
                modifier = Modifier
                    .fillMaxWidth(1f)
                    .padding(vertical = dimensionResource(R.dimen.space_32)),
                contentAlignment = Alignment.Center
            ) {
                // The logout button sends code 19 to the handler, with the callback remembered per
                // handler rather than built on each recomposition.
                val onLogoutClick = remember(handler) { ScreenActionLambda2(handler, 19) }
                ClickableButtonText(
                    modifier = Modifier,
                    bold = true,
                    text = stringResource(R.string.log_out),
                    color = colorResource(R.color.indigo_400),
                    onClick = { onLogoutClick() }
                )
            }
        }
        // Drawn after the column inside the Box, so the loading overlay covers the whole screen
        // while isLoading is true.
        if (state.isLoading) renderLoadingDotOverlay()
        if (state.isLogoutDialogVisible) {
            // The dialog is shown only while the state flag is set; closing it depends on the
            // handler updating state.
            // The dialog's first flag draws the all-devices check (see showLogoutDialog). Closing
            // toggles the dialog (14), the check flips the all-devices choice (12) and confirming
            // logs out (10).
            val toggleDialog = remember(handler) { ActionDispatcher2(handler, 14) }
            // Both dispatchers and the confirm callback are remembered per handler, like the
            // logout button's callback.
            val toggleAllDevices = remember(handler) { ActionDispatcher(handler, 12) }
            showLogoutDialog(
                logoutDialogVisible = state.isLogoutFromAllDevicesChecked,
                toggleLogoutDialogVisibility = { toggleDialog() },
                toggleLogoutFromAllDevices = { toggleAllDevices() },
                onLogoutClickConfirm = remember(handler) { ScreenActionLambda(handler, 10) }
            )
        }
    }
}
