/*
 * Builds the logout confirmation dialog: a header image, title, explanation, a check toggle for
 * logging out of all devices, a filled confirm button and an outlined cancel button. State lives
 * with the caller. The boolean passed in only selects the toggle's icon, description and tint, and
 * every tap is reported through a callback without changing anything here. LogoutDialog adapts the
 * screen's state callbacks onto showLogoutDialog, which hosts logoutDialogContent inside a Dialog.
 */
package app.logout

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.quicksand.BodyText
import app.quicksand.ButtonText
import app.quicksand.TitleText
import app.ui.dimens.getAndroidOrComposeDimens
import java.util.Locale

@Composable
fun showLogoutDialog(
    logoutDialogVisible: Boolean,
    toggleLogoutDialogVisibility: () -> Unit,
    toggleLogoutFromAllDevices: () -> Unit,
    onLogoutClickConfirm: () -> Unit
) {
    // The Dialog is shown whenever this function is composed, since logoutDialogVisible does not
    // gate it. To hide it, the caller stops composing it after a dismiss callback.
    Dialog(
        onDismissRequest = { toggleLogoutDialogVisibility() },
        properties = DialogProperties(usePlatformDefaultWidth = false)
    ) {
        // logoutDialogVisible is forwarded unchanged and ends up as the checked state of the
        // all-devices toggle, not as a visibility switch.
        logoutDialogContent(
            logoutDialogVisible = logoutDialogVisible,
            toggleLogoutDialogVisibility = toggleLogoutDialogVisibility,
            toggleLogoutFromAllDevices = toggleLogoutFromAllDevices,
            onLogoutClickConfirm = onLogoutClickConfirm

        )
    }
}

/**
 * The logout confirmation as the profile screen shows it, with its state callbacks: closing the
 * dialog reports visibility false, and the all-devices toggle reports the flipped check state.
 */
@Composable
fun LogoutDialog(
    isLogoutFromAllDevicesChecked: Boolean,
    onLogoutDialogVisibilityChange: (Boolean) -> Unit,
    onLogoutFromAllDevicesCheckChange: (Boolean) -> Unit,
    onLogoutConfirm: () -> Unit
) = showLogoutDialog(
    logoutDialogVisible = isLogoutFromAllDevicesChecked,
    toggleLogoutDialogVisibility = { onLogoutDialogVisibilityChange(false) },
    toggleLogoutFromAllDevices = { onLogoutFromAllDevicesCheckChange(!isLogoutFromAllDevicesChecked) },
    onLogoutClickConfirm = onLogoutConfirm
)

/**
 * Lays out the body top to bottom with Spacers between sections. It holds no state, so each tap
 * just calls the matching callback, and the toggle icon changes only when the caller recomposes
 * with a new logoutDialogVisible.
 */
@Composable
fun logoutDialogContent(
    logoutDialogVisible: Boolean,
    toggleLogoutDialogVisibility: () -> Unit,
    toggleLogoutFromAllDevices: () -> Unit,
    onLogoutClickConfirm: () -> Unit
) {

    // Clip comes before background so the white fill takes the rounded shape, and the padding
    // before both keeps the card inset from the window edges.
    Column(
        Modifier
            .fillMaxWidth()
            .padding(horizontal = 2131166626.getAndroidOrComposeDimens())
            .clip(RoundedCornerShape(2131166620.getAndroidOrComposeDimens()))
            .background(Color.White)
    ) {
        // FillWidth with no height set keeps the image's aspect ratio at full card width, and the
        // column's clip rounds its top corners.
        Image(
            modifier = Modifier.fillMaxWidth(),
            painter = painterResource(2131230962),
            contentDescription = stringResource(2132019652),
            contentScale = ContentScale.FillWidth
        )

        Spacer(Modifier.height(2131166626.getAndroidOrComposeDimens()))
        TitleText(
            Modifier.padding(horizontal = 2131166626.getAndroidOrComposeDimens()),
            true,
            stringResource(2132018526)
        )

        Spacer(Modifier.height(2131166645.getAndroidOrComposeDimens()))
        BodyText(
            modifier = Modifier.padding(horizontal = 2131166626.getAndroidOrComposeDimens()),
            text = stringResource(2132018525)
        )

        Spacer(Modifier.height(2131166636.getAndroidOrComposeDimens()))
        // The icon keeps its fixed size on the left. In its modifier, size comes before padding
        // and clickable comes last, so the tappable area is the icon box minus its padding on each
        // side.
        Row(
            Modifier
                .fillMaxWidth()
                .padding(horizontal = 2131166626.getAndroidOrComposeDimens()),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Radio-style toggle; tinted only while unchecked
            Image(
                modifier = Modifier
                    .size(2131166642.getAndroidOrComposeDimens())
                    .padding(2131166658.getAndroidOrComposeDimens())
                    .clip(RoundedCornerShape(2131165308.getAndroidOrComposeDimens()))
                    .clickable { toggleLogoutFromAllDevices() },
                painter = painterResource(id = if (logoutDialogVisible) 2131231620 else 2131231610),
                contentDescription = if (logoutDialogVisible) stringResource(2132019447) else stringResource(2132019448),
                colorFilter = if (logoutDialogVisible) null else ColorFilter.tint(colorResource(2131100684))
            )
            Spacer(Modifier.height(2131166645.getAndroidOrComposeDimens()))
            // weight(1f) lets a long label wrap within the space left beside the icon instead of
            // pushing the icon out of the row.
            BodyText(
                Modifier.weight(1f),
                true,
                stringResource(2132018524)
            )
        }

        Spacer(Modifier.height(2131166636.getAndroidOrComposeDimens()))
        // The outer padding acts as the margin, clip then background draw the filled rounded
        // button, clickable covers that whole shape, and the inner padding enlarges the tap area
        // around the text.
        ButtonText(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 2131166626.getAndroidOrComposeDimens())
                .clip(RoundedCornerShape(2131166659.getAndroidOrComposeDimens()))
                .background(colorResource(2131100678))
                .clickable { onLogoutClickConfirm() }
                .padding(
                    horizontal = 2131166626.getAndroidOrComposeDimens(),
                    vertical = 2131166626.getAndroidOrComposeDimens()
                ),
            text = stringResource(2132018527),
            color = Color.White,
            textAlign = TextAlign.Center
        )

        Spacer(Modifier.height(2131166626.getAndroidOrComposeDimens()))
        // This button calls the same callback as the dialog's onDismissRequest, so cancel, a back
        // press and an outside tap all behave alike; through LogoutDialog each reports visibility
        // false. The border uses the clip's shape, and uppercasing with Locale.ENGLISH keeps the
        // label the same under any device locale.
        ButtonText(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 2131166626.getAndroidOrComposeDimens())
                .clip(RoundedCornerShape(2131166659.getAndroidOrComposeDimens()))
                .border(
                    BorderStroke(1.dp, colorResource(2131100689)),
                    RoundedCornerShape(2131166659.getAndroidOrComposeDimens())
                )
                .clickable { toggleLogoutDialogVisibility() }
                .padding(
                    horizontal = 2131166626.getAndroidOrComposeDimens(),
                    vertical = 2131166626.getAndroidOrComposeDimens()
                ),
            text = stringResource(2132018927).uppercase(Locale.ENGLISH),
            color = colorResource(2131100693),
            textAlign = TextAlign.Center
        )
        // The trailing spacer leaves a gap below the cancel button inside the white card.
        Spacer(Modifier.size(2131166636.getAndroidOrComposeDimens()))
    }
}
