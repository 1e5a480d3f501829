/*
 * Renders a screen listing the user's logged-in devices, each as a card, plus an optional
 * full-width dialog for logging out of every device. DevicesContent is the entry point: it sends
 * both the system back gesture and the top bar's back arrow to navigateBack, lays out devicesList
 * as DeviceItemCard entries in a lazy column, and shows LogoutAllDevicesSection in a Dialog while
 * state.isShowLogoutOfAllDevicesDialog is true. Inside the dialog the primary button runs
 * profileRevampSaveActions, while the cancel button and dialog dismissal both run
 * profileSaveActions. Because devicesList is a SnapshotStateList, adding or removing entries
 * recomposes the list without a new state object.
 */
package app.profile.ui

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import components.TopAppBar
import buttons.ButtonBorder
import buttons.PrimaryButton
import com.dorrino.b2b.R
import com.dorrino.b2b.components.profileRevamp.model.devices.LoggedInDeviceItemState
import com.dorrino.b2b.components.profileRevamp.model.devices.LoggedInDeviceState
import profile.revamp.navigation.LinkedAccountActions
import profile.revamp.navigation.NavigateBackAction
import profile.revamp.navigation.ProfileRevampSaveActions
import profile.revamp.navigation.ProfileSaveActions
import app.quicksand.CheckableText
import app.quicksand.StyledText
import app.quicksand.SubtitleText
import app.quicksand.ToggleText

@Composable
fun DeviceItemCard(state: LoggedInDeviceItemState) {
    // Modifier order shapes the card: the white background is applied before the padding, so it
    // fills the whole padded area, while the border comes after the padding and is drawn inset by
    // d1_5 on the sides and d0_5 on top, leaving a white margin outside the outline.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White)
            .padding(horizontal = dimensionResource(id = R.dimen.d1_5))
            .padding(top = dimensionResource(id = R.dimen.d0_5))
            .border(
                BorderStroke(1.dp, colorResource(id = R.color.neutral_greyShade30)),
                RoundedCornerShape(dimensionResource(id = R.dimen.d0_5))
            )
    ) {
        // TopEnd alignment stacks the badge and the device row in the same space; the Row is
        // composed after the badge, so where they overlap it draws on top, and its d2 top padding
        // pushes the name below the badge.
        Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.TopEnd) {
            // Without the current-device flag only the row is placed, so the Box's height comes
            // from the row alone.
            if (state.isCurrentDevice) {
                // Badge in the card's top-right corner, rounded to match the card border
                StyledText(
                    modifier = Modifier
                        .clip(
                            RoundedCornerShape(
                                topEnd = dimensionResource(id = R.dimen.d0_5),
                                bottomStart = dimensionResource(id = R.dimen.d0_5)
                            )
                        )
                        .background(colorResource(id = R.color.neutral_lightBlueBackground))
                        .padding(
                            horizontal = dimensionResource(id = R.dimen.d0_5),
                            vertical = dimensionResource(id = R.dimen.d0_25)
                        ),
                    bold = true,
                    text = stringResource(id = R.string.currently_logged_in),
                    color = colorResource(id = R.color.tertiary_darkBlue100)
                )
            }
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        start = dimensionResource(id = R.dimen.d2),
                        top = dimensionResource(id = R.dimen.d2),
                        end = dimensionResource(id = R.dimen.d2)
                    ),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The second positional argument is the content description read by accessibility
                // services.
                Image(
                    painter = painterResource(id = R.drawable.ic_desktop_fill),
                    stringResource(id = R.string.device_icon),
                    modifier = Modifier.size(dimensionResource(id = R.dimen.d1_5))
                )
                // Fixed gap between the icon and the device name.
                Spacer(modifier = Modifier.size(dimensionResource(id = R.dimen.d0_5)))
                // Shows the header text from the item state, with d1 vertical padding adding to
                // the row's height.
                CheckableText(
                    modifier = Modifier.padding(vertical = dimensionResource(id = R.dimen.d1)),
                    bold = true,
                    text = state.deviceNameHeader,
                    color = colorResource(id = R.color.tertiary_darkBlue100)
                )
            }
        }
        // Separates the header block from the detail rows; the same d0_75 gap is repeated before
        // the location row.
        Spacer(modifier = Modifier.size(dimensionResource(id = R.dimen.d0_75)))
        // Detail row showing when the device was last accessed, indented by d2 to line up with the
        // header row.
        Row(
            modifier = Modifier.padding(horizontal = dimensionResource(id = R.dimen.d2)),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                painter = painterResource(id = R.drawable.ic_login),
                stringResource(id = R.string.device_detail_icon),
                modifier = Modifier.size(dimensionResource(id = R.dimen.d1_25))
            )
            Spacer(modifier = Modifier.size(dimensionResource(id = R.dimen.d0_25)))
            SubtitleText(
                text = state.lastAccessedOn,
                color = colorResource(id = R.color.neutral_greyShade70)
            )
        }
        Spacer(modifier = Modifier.size(dimensionResource(id = R.dimen.d0_75)))
        // Location row, built like the last-access row and sharing its content description.
        Row(
            modifier = Modifier.padding(horizontal = dimensionResource(id = R.dimen.d2)),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                painter = painterResource(id = R.drawable.ic_location),
                stringResource(id = R.string.device_detail_icon),
                modifier = Modifier.size(dimensionResource(id = R.dimen.d1_25))
            )
            Spacer(modifier = Modifier.size(dimensionResource(id = R.dimen.d0_25)))
            SubtitleText(
                text = state.location,
                color = colorResource(id = R.color.neutral_greyShade70)
            )
        }
        // Bottom spacing inside the bordered area, so the last text line does not touch the
        // outline.
        Spacer(modifier = Modifier.size(dimensionResource(id = R.dimen.d2)))
    }
}

@Composable
fun LogoutAllDevicesSection(
    enabled: Boolean,
    profileRevampSaveActions: ProfileRevampSaveActions,
    profileSaveActions: ProfileSaveActions
) {
    // Padding comes before the background, so the white fill covers only the inner area and the
    // outer d2 side margins and d0_75 top margin stay transparent over the dialog's backdrop.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = dimensionResource(id = R.dimen.d2))
            .padding(top = dimensionResource(id = R.dimen.d0_75))
            .background(Color.White)
    ) {
        // Crop scales the image to fill the full width and trims whatever overflows instead of
        // letterboxing.
        Image(
            painter = painterResource(id = R.drawable.img_logout_all_devices),
            stringResource(id = R.string.logout_all_devices_image),
            modifier = Modifier.fillMaxWidth(),
            contentScale = ContentScale.Crop
        )
        Spacer(modifier = Modifier.size(dimensionResource(id = R.dimen.d2)))
        ToggleText(
            modifier = Modifier.padding(horizontal = dimensionResource(id = R.dimen.d2)),
            bold = true,
            text = stringResource(id = R.string.logout_all_devices_title)
        )
        Spacer(modifier = Modifier.size(dimensionResource(id = R.dimen.d0_25)))
        SubtitleText(
            modifier = Modifier.padding(horizontal = dimensionResource(id = R.dimen.d2)),
            text = stringResource(id = R.string.logout_all_devices_description)
        )
        Spacer(modifier = Modifier.size(dimensionResource(id = R.dimen.d1_5)))
        // The two buttons split the row width equally through weight(0.5f), with a d0_75 spacer
        // between them.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = dimensionResource(id = R.dimen.d2))
        ) {
            // Both buttons share the row width equally; clicks are handled by the modifiers
            PrimaryButton(
                modifier = Modifier
                    .weight(0.5f)
                    .height(dimensionResource(id = R.dimen.d5))
                    .clip(RoundedCornerShape(dimensionResource(id = R.dimen.d1_5)))
                    .clickable {
                        // Tapping the logout button runs profileRevampSaveActions; its loading
                        // indicator is fixed off in this composable.
                        profileRevampSaveActions()
                    },
                text = stringResource(id = R.string.logout_all_devices),
                color = colorResource(id = R.color.neutral_black),
                isLoading = false
            )
            Spacer(modifier = Modifier.size(dimensionResource(id = R.dimen.d0_75)))
            // enabled is the negation of isLogOutOfAllDevicesInProgress, passed in by
            // DevicesContent; for example, while the logout is in progress the flag is true, so
            // this button receives false.
            ButtonBorder(
                modifier = Modifier
                    .weight(0.5f)
                    .height(dimensionResource(id = R.dimen.d5))
                    .clickable {
                        // Runs the same action that DevicesContent uses for dismissing the dialog.
                        profileSaveActions()
                    },
                text = stringResource(id = R.string.button_cancel),
                enabled = enabled
            )
        }
        Spacer(modifier = Modifier.size(dimensionResource(id = R.dimen.d2)))
    }
}

@Composable
fun DevicesContent(
    state: LoggedInDeviceState, devicesList: SnapshotStateList<LoggedInDeviceItemState>,
    linkedAccountActions: LinkedAccountActions, profileSaveActions: ProfileSaveActions,
    profileRevampSaveActions: ProfileRevampSaveActions, navigateBack: NavigateBackAction
) {
    // While this composable is in the composition it takes over the system back press and routes
    // it to the same navigateBack the top bar uses.
    BackHandler {
        navigateBack()
    }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(id = R.color.neutral_greyBackground))
    ) {
        TopAppBar(
            title = stringResource(R.string.logged_in_devices),
            onBack = navigateBack
        )
        // weight(1f) gives the list all the height left below the top bar, so it scrolls within
        // that space instead of pushing past the screen.
        LazyColumn(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(dimensionResource(id = R.dimen.d1_5))
        ) {
            // No key is supplied, so items are identified by position; removing an entry shifts
            // the state of the cards after it.
            items(devicesList) { device ->
                DeviceItemCard(state = device)
            }
        }
    }
    // The Dialog sits outside the Column and opens in its own window only while the flag is true;
    // clearing the flag removes it on the next recomposition.
    if (state.isShowLogoutOfAllDevicesDialog) {
        // A back press or a tap outside the dialog calls profileSaveActions; turning off
        // usePlatformDefaultWidth lets the section's fillMaxWidth span the full window width.
        Dialog(
            onDismissRequest = profileSaveActions,
            properties = DialogProperties(usePlatformDefaultWidth = false)
        ) {
            // Arguments are positional: enabled, then the logout action, then the cancel action.
            LogoutAllDevicesSection(!state.isLogOutOfAllDevicesInProgress, profileRevampSaveActions, profileSaveActions)
        }
    }
}
