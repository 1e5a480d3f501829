/*
 * Draws a profile page in Jetpack Compose from a ProfileMainPageState and passes every user action
 * up to callbacks supplied by the caller. Apart from a remembered scroll position and bottom-sheet
 * state, all data comes in as arguments. ProfileContent shows either a loading layout or the full
 * page. After that it composes the overlays: avatar picker sheet, logout dialog, loading overlay
 * and profile-update dialog, each gated by its own pageState flag. The other composables are
 * stateless pieces that ProfileContent assembles, so anything shown or hidden changes only when
 * the caller updates pageState in response to a callback.
 */
package app.profile.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.dialogs.FilledButton
import app.dialogs.LoadingDotOverlay
import app.dialogs.LoadingIndicator
import app.dialogs.ProfileAvatar
import app.logout.LogoutDialog
import app.quicksand.BodyText
import app.quicksand.CaptionText
import app.quicksand.HeaderText
import app.quicksand.LabelText
import app.quicksand.SubtitleText
import ui.buttons.LoadingOutlinedButton
import com.dorrino.b2b.components.profileRevamp.model.ProfileMainPageState
import com.dorrino.b2b.components.profileRevamp.model.ProfileMainMenuItem as ProfileMenuItem
import java.util.Locale

/**
 * Each interaction is reported upward and nothing is toggled here. For example, tapping the avatar
 * only calls onAvatarSheetVisibilityChange(true), and the sheet appears only after the caller sets
 * isAvatarBottomSheetVisible and recomposes. The OptIn is required because ModalBottomSheet and
 * rememberModalBottomSheetState are experimental Material3 API.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ProfileContent(
    pageState: ProfileMainPageState,
    avatarUrlList: SnapshotStateList<String>,
    onLogoutDialogVisibilityChange: (Boolean) -> Unit,
    onLogoutFromAllDevicesCheckChange: (Boolean) -> Unit,
    onProfileMenuClick: (ProfileMenuItem) -> Unit,
    onAvatarSelect: (String) -> Unit,
    onUpdateAvatarClick: () -> Unit,
    onSecondaryAvatarActionClick: () -> Unit,
    onAvatarSheetVisibilityChange: (Boolean) -> Unit,
    onLogoutConfirm: () -> Unit,
    onProfileUpdateDialogConfirm: () -> Unit,
    onProfileUpdateDialogDismiss: () -> Unit,
    onBackClick: () -> Unit,
) {
    // Only the page body switches on isLoading. The overlays further down sit outside this
    // if/else, so a dialog flag set during loading still shows its dialog.
    if (pageState.isLoading) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.White),
            contentAlignment = Alignment.Center
        ) {
            // The Box centres the indicator. The Column below fills the same Box, so its image
            // lands in the top-start corner on top of the indicator.
            LoadingIndicator(color = colorResource(2131100678))
            Column(modifier = Modifier.fillMaxSize()) {
                // This image has the same padding, size, clip and click handler as the one in the
                // loaded header, so onBackClick stays reachable while loading.
                Image(
                    painterResource(2131231558),
                    stringResource(2132019446),
                    Modifier
                        .padding(dimensionResource(2131166626))
                        .size(dimensionResource(2131166642))
                        .clip(CircleShape)
                        .background(Color.White)
                        .clickable { onBackClick() }
                )
            }
        }
    } else {
        // rememberScrollState keeps the scroll offset across recompositions of this branch. The
        // offset is lost when isLoading flips, because the branch leaves the composition.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .background(Color.White)
        ) {
            // Header banner with the back button and the avatar on top of it
            Box(modifier = Modifier.fillMaxWidth()) {
                // Crop fills the full width at a fixed height, cutting off whatever does not fit.
                // Later children of this Box are drawn over the image.
                Image(
                    painter = painterResource(2131232264),
                    contentDescription = stringResource(2132019443),
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(dimensionResource(2131166624)),
                    contentScale = ContentScale.Crop
                )
                // This image is declared after the banner, so the Box stacks it on top at the
                // top-start corner.
                Image(
                    painterResource(2131231558),
                    stringResource(2132019446),
                    Modifier
                        .padding(dimensionResource(2131166626))
                        .size(dimensionResource(2131166642))
                        .clip(CircleShape)
                        .background(Color.White)
                        .clickable { onBackClick() }
                )
                // The top padding moves the avatar, name and caption down from the Box's top edge.
                // Whatever part of the banner height exceeds this padding sits behind them.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = dimensionResource(2131165821)),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // BottomEnd places the small square below at the avatar's bottom-right corner,
                    // overlapping it. Both the avatar and the square request the sheet with the
                    // same call.
                    Box(contentAlignment = Alignment.BottomEnd) {
                        // The shadow uses CircleShape so its outline matches a round avatar
                        // instead of the square layout bounds.
                        Box(modifier = Modifier.shadow(dimensionResource(2131166620), CircleShape)) {
                            ProfileAvatar(
                                Modifier.size(dimensionResource(2131166616)),
                                pageState.avatarImage,
                                pageState.nameText,
                                onClick = { onAvatarSheetVisibilityChange(true) }
                            )
                        }
                        // clip comes before clickable, so the ripple stays inside the rounded
                        // corners. background comes after clickable, so it is drawn beneath the
                        // ripple layer.
                        Box(
                            modifier = Modifier
                                .size(dimensionResource(2131166642))
                                .clip(RoundedCornerShape(dimensionResource(2131166646)))
                                .clickable { onAvatarSheetVisibilityChange(true) }
                                .background(colorResource(2131100684)),
                            contentAlignment = Alignment.Center
                        ) {
                            Image(
                                painterResource(2131231719),
                                stringResource(2132019445),
                                Modifier
                                    .size(dimensionResource(2131166626))
                                    .padding(dimensionResource(2131166632))
                            )
                        }
                    }
                    Spacer(Modifier.size(dimensionResource(2131166626)))
                    SubtitleText(
                        Modifier.fillMaxWidth(),
                        true,
                        pageState.nameText,
                        textAlign = TextAlign.Center
                    )
                    Spacer(Modifier.size(dimensionResource(2131166645)))
                    // The format string depends on which values exist. With both, the two-argument
                    // format is used. With only id, for example 42 and a blank date, the
                    // one-argument format receives "42". With only a date, the date format is
                    // used. With neither, CaptionText still composes, with an empty string.
                    val idText = if (pageState.id != null && pageState.formattedCreatedOn.isNotBlank()) {
                        stringResource(2132019456, pageState.id.toString(), pageState.formattedCreatedOn)
                    } else if (pageState.id != null) {
                        stringResource(2132019458, pageState.id.toString())
                    } else if (pageState.formattedCreatedOn.isNotBlank()) {
                        stringResource(2132019457, pageState.formattedCreatedOn)
                    } else {
                        ""
                    }
                    CaptionText(
                        modifier = Modifier.fillMaxWidth(),
                        text = idText,
                        textAlign = TextAlign.Center
                    )
                }
            }
            Spacer(Modifier.size(dimensionResource(2131166636)))
            // Exactly one of these layouts appears. Both report APP_ACTIVITIES through the same
            // onProfileMenuClick, so the caller cannot tell which layout was tapped.
            if (pageState.showAddFamilyMembersCard) {
                FamilyAndActivityItems(
                    { onProfileMenuClick(ProfileMenuItem.ADD_FAMILY_MEMBERS) },
                    { onProfileMenuClick(ProfileMenuItem.APP_ACTIVITIES) }
                )
            } else {
                ActionRow { onProfileMenuClick(ProfileMenuItem.APP_ACTIVITIES) }
            }
            Spacer(Modifier.size(dimensionResource(2131166636)))
            // MenuItem always draws a top divider and draws a bottom divider only when isEnabled
            // is true. Here the default of false applies, so consecutive items share one line.
            MenuItem(
                painterResource(2131232268),
                stringResource(2132019449),
                onMenuItemClick = { onProfileMenuClick(ProfileMenuItem.PERSONAL_DETAILS) }
            )
            MenuItem(
                painterResource(2131232272),
                stringResource(2132019454),
                onMenuItemClick = { onProfileMenuClick(ProfileMenuItem.ACCOUNT_SECURITY) }
            )
            // The click reports EMERGENCY_CONTACT either way. isUserAdult only picks which title
            // resource is shown.
            if (pageState.showEmergencyContactMenuItem) {
                MenuItem(
                    painterResource(2131232270),
                    stringResource(if (pageState.isUserAdult) 2132019451 else 2132019452),
                    onMenuItemClick = { onProfileMenuClick(ProfileMenuItem.EMERGENCY_CONTACT) }
                )
            }
            if (pageState.showLinkedAccountsMenuItem) {
                MenuItem(
                    painterResource(2132019453.let { 2131232271 }),
                    stringResource(2132019453),
                    onMenuItemClick = { onProfileMenuClick(ProfileMenuItem.LINKED_ACCOUNTS) }
                )
            }
            // true is passed positionally as isEnabled, which adds the closing bottom divider.
            // When showCommunity is false, the list ends on the previous item with no bottom
            // divider.
            if (pageState.showCommunity) {
                MenuItem(
                    painterResource(2131232269),
                    stringResource(2132019450),
                    true,
                    { onProfileMenuClick(ProfileMenuItem.COMMUNITY) }
                )
            }
            Spacer(Modifier.size(dimensionResource(2131166636)))
            // Logout row
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = dimensionResource(2131166636))
                    .clip(RoundedCornerShape(dimensionResource(2131166659)))
                    .border(1.dp, colorResource(2131100689), RoundedCornerShape(dimensionResource(2131166659)))
                    .clickable { onLogoutDialogVisibilityChange(true) }
                    .padding(vertical = dimensionResource(2131166620)),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(
                    painter = painterResource(2131232315),
                    contentDescription = stringResource(2132019652),
                    modifier = Modifier.size(dimensionResource(2131166636)),
                    colorFilter = ColorFilter.tint(colorResource(2131099847))
                )
                Spacer(Modifier.size(dimensionResource(2131166645)))
                // Locale.ENGLISH makes the upper-casing independent of the device locale. For
                // example, under a Turkish default "i" would become a dotted capital. The same
                // string also serves as the icon's content description.
                LabelText(
                    text = stringResource(2132019652).uppercase(Locale.ENGLISH),
                    color = colorResource(2131099847)
                )
            }
            Spacer(Modifier.size(dimensionResource(2131166626)))
            // appVersionText is substituted as the single format argument of the string resource.
            BodyText(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(2132017322, pageState.appVersionText),
                color = colorResource(2131100692),
                textAlign = TextAlign.Center
            )
            Spacer(Modifier.size(dimensionResource(2131166636)))
        }
    }

    // The sheet state is remembered whether or not the sheet is visible, so its instance survives
    // hiding and reshowing. skipPartiallyExpanded makes the sheet open straight to its expanded
    // height.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    if (pageState.isAvatarBottomSheetVisible) {
        // A swipe-down or scrim tap calls onDismissRequest, which only reports false. The sheet
        // stays until the caller clears isAvatarBottomSheetVisible. The empty dragHandle removes
        // the default handle.
        ModalBottomSheet(
            onDismissRequest = { onAvatarSheetVisibilityChange(false) },
            sheetState = sheetState,
            dragHandle = {}
        ) {
            // avatarUrlList is passed through unchanged. Because it is a SnapshotStateList, adding
            // or removing URLs recomposes the grid without a new pageState.
            AvatarPickerSheet(
                nameText = pageState.nameText,
                selectedAvatarImageUrl = pageState.avatarImage,
                avatarUrlList = avatarUrlList,
                isSecondaryButtonLoading = pageState.isAvatarSecondaryActionLoading,
                isPrimaryButtonEnabled = pageState.isAvatarUpdateEnabled,
                isSecondaryButtonVisible = pageState.showAvatarSecondaryAction,
                onDismissClick = { onAvatarSheetVisibilityChange(false) },
                onItemClick = onAvatarSelect,
                onPrimaryButtonClick = onUpdateAvatarClick,
                onSecondaryButtonClick = onSecondaryAvatarActionClick
            )
        }
    }
    // The arguments are positional, so their order must match LogoutDialog's parameter order. The
    // same visibility callback used by the logout row is handed in.
    if (pageState.isLogoutDialogVisible) {
        LogoutDialog(
            pageState.isLogoutFromAllDevicesChecked,
            onLogoutDialogVisibilityChange,
            onLogoutFromAllDevicesCheckChange,
            onLogoutConfirm
        )
    }
    // This is gated independently of isLogoutDialogVisible, so the overlay and the dialog can be
    // visible together if both flags are set.
    if (pageState.isLogoutInProgress) {
        LoadingDotOverlay()
    }
    // Dismiss is passed before confirm, positionally. Swapping them would swap what the two
    // actions trigger.
    if (pageState.isShowProfileUpdateDialog) {
        ProfileUpdateDialog(onProfileUpdateDialogDismiss, onProfileUpdateDialogConfirm)
    }
}

/**
 * This sheet is stateless. A grid tap reports the URL through onItemClick, and the preview changes
 * only when the caller passes a new selectedAvatarImageUrl.
 */
@Composable
fun AvatarPickerSheet(
    nameText: String,
    selectedAvatarImageUrl: String,
    avatarUrlList: SnapshotStateList<String>,
    isSecondaryButtonLoading: Boolean,
    isPrimaryButtonEnabled: Boolean,
    isSecondaryButtonVisible: Boolean,
    onDismissClick: () -> Unit,
    onItemClick: (String) -> Unit,
    onPrimaryButtonClick: () -> Unit,
    onSecondaryButtonClick: () -> Unit,
) {
    // Only the top corners are rounded, and the background is drawn inside that clip.
    // navigationBarsPadding keeps the buttons above the system navigation bar.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(
                RoundedCornerShape(
                    topStart = dimensionResource(2131166626),
                    topEnd = dimensionResource(2131166626)
                )
            )
            .background(Color.White)
            .navigationBarsPadding(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    horizontal = dimensionResource(2131166636),
                    vertical = dimensionResource(2131166626)
                ),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) gives the header all remaining width, keeping the close image pinned at
            // the end even with long text.
            HeaderText(Modifier.weight(1f), text = stringResource(2132019439))
            // The clip and clickable come before the inner padding. The tap area therefore covers
            // the full size, while the icon is drawn smaller inside it.
            Image(
                painter = painterResource(2131231730),
                contentDescription = stringResource(2132019803),
                modifier = Modifier
                    .size(dimensionResource(2131166642))
                    .clip(CircleShape)
                    .clickable { onDismissClick() }
                    .padding(dimensionResource(2131166658)),
                colorFilter = ColorFilter.tint(colorResource(2131100693))
            )
        }
        Spacer(
            Modifier
                .fillMaxWidth()
                .height(1.dp)
                .background(colorResource(2131100689))
        )
        Spacer(Modifier.size(dimensionResource(2131166648)))
        // The preview receives null for onClick, so no click handler is supplied, unlike the grid
        // cells below.
        ProfileAvatar(
            Modifier.size(dimensionResource(2131166659)),
            selectedAvatarImageUrl,
            nameText,
            onClick = null
        )
        Spacer(Modifier.size(dimensionResource(2131166636)))
        // The four columns are fixed. With 8 URLs the grid lays out 2 rows, and with an empty list
        // it shows nothing.
        LazyVerticalGrid(
            columns = GridCells.Fixed(4),
            modifier = Modifier
                .fillMaxWidth()
                .padding(dimensionResource(2131166645))
        ) {
            // No key is given, so items are identified by position. Each cell passes an empty name
            // and reports its own URL when tapped.
            items(avatarUrlList) { avatarUrl ->
                ProfileAvatar(
                    Modifier.aspectRatio(1f),
                    avatarUrl,
                    "",
                    onClick = { onItemClick(avatarUrl) }
                )
            }
        }
        Spacer(Modifier.size(dimensionResource(2131166642)))
        Spacer(
            Modifier
                .fillMaxWidth()
                .height(1.dp)
                .background(colorResource(2131100689))
        )
        // When the secondary button is visible, both buttons have weight 1f, so they split the
        // width equally around the spacer. When it is hidden, the primary button alone takes all
        // the weighted space.
        Row(
            modifier = Modifier.padding(
                start = dimensionResource(2131166636),
                end = dimensionResource(2131166636),
                top = dimensionResource(2131166626),
                bottom = dimensionResource(2131166636)
            ),
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            if (isSecondaryButtonVisible) {
                // uppercase() without an argument uses the default locale, unlike the
                // Locale.ENGLISH call in the logout row.
                LoadingOutlinedButton(
                    modifier = Modifier
                        .height(dimensionResource(2131166648))
                        .weight(1f),
                    containerColor = Color.White,
                    buttonText = stringResource(2132018073).uppercase(),
                    contentColor = colorResource(2131099847),
                    borderColor = colorResource(2131100689),
                    borderWidth = 1.dp,
                    isLoading = isSecondaryButtonLoading,
                    loadingColor = colorResource(2131099847),
                    onClick = onSecondaryButtonClick
                )
                Spacer(Modifier.size(dimensionResource(2131166626)))
            }
            // disabledContainerColor equals containerColor, so disabling the button via
            // isPrimaryButtonEnabled does not change its background. The label resource depends on
            // whether the secondary button is shown.
            FilledButton(
                modifier = Modifier.weight(1f),
                onClick = onPrimaryButtonClick,
                colors = ButtonDefaults.buttonColors(
                    containerColor = colorResource(2131100678),
                    disabledContainerColor = colorResource(2131100678)
                ),
                text = stringResource(if (isSecondaryButtonVisible) 2132019576 else 2132019438),
                textColor = Color.White,
                enabled = isPrimaryButtonEnabled
            )
        }
    }
}

/**
 * The whole card is a single tap target, because clickable is applied to the Row before the
 * background and inner padding. All three children use the same string, as content descriptions
 * and as the title.
 */
@Composable
fun ActionRow(onClick: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = dimensionResource(2131166636))
            .clip(RoundedCornerShape(dimensionResource(2131166626)))
            .clickable { onClick() }
            .background(colorResource(2131100679))
            .padding(dimensionResource(2131166626)),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = painterResource(2131232261),
            contentDescription = stringResource(2132019455),
            modifier = Modifier.size(dimensionResource(2131166646))
        )
        SubtitleText(
            Modifier
                .weight(1f)
                .padding(horizontal = dimensionResource(2131166626)),
            true,
            stringResource(2132019455)
        )
        // The image is clipped to a circle before its background and padding, giving a round
        // coloured disc. The tint recolours only the painter, not the disc.
        Image(
            painter = painterResource(2131231628),
            contentDescription = stringResource(2132019455),
            modifier = Modifier
                .size(dimensionResource(2131166642))
                .clip(CircleShape)
                .background(colorResource(2131100681))
                .padding(dimensionResource(2131165863)),
            colorFilter = ColorFilter.tint(colorResource(2131100684))
        )
    }
}

/**
 * isEnabled controls only the bottom divider. The item stays clickable whatever its value, and
 * clickable covers both dividers and the row.
 */
@Composable
fun MenuItem(
    menuIcon: Painter,
    menuTitle: String,
    isEnabled: Boolean = false,
    onMenuItemClick: () -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onMenuItemClick() }
    ) {
        Spacer(
            Modifier
                .fillMaxWidth()
                .height(1.dp)
                .background(colorResource(2131100688))
        )
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    horizontal = dimensionResource(2131166636),
                    vertical = dimensionResource(2131166626)
                ),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The title doubles as the content description of both images in the row.
            Image(menuIcon, menuTitle, Modifier.size(dimensionResource(2131166648)))
            Spacer(Modifier.size(dimensionResource(2131166626)))
            // weight(1f) lets the title take the remaining width, so the trailing image sits at
            // the row's end.
            SubtitleText(Modifier.weight(1f), true, menuTitle)
            Image(
                painter = painterResource(2131231625),
                contentDescription = menuTitle,
                modifier = Modifier.size(dimensionResource(2131166636)),
                colorFilter = ColorFilter.tint(colorResource(2131100690))
            )
        }
        // Bottom divider
        if (isEnabled) {
            Spacer(
                Modifier
                    .fillMaxWidth()
                    .height(1.dp)
                    .background(colorResource(2131100688))
            )
        }
    }
}

/**
 * Both cards get weight 1f, so they share the width equally, minus the spacer between them.
 */
@Composable
fun FamilyAndActivityItems(onAddFamilyMembersClick: () -> Unit, onYourAppActivitiesClick: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = dimensionResource(2131166636))
    ) {
        ActivityOption(Modifier.weight(1f), true, onAddFamilyMembersClick)
        Spacer(Modifier.size(dimensionResource(2131166626)))
        ActivityOption(Modifier.weight(1f), false, onYourAppActivitiesClick)
    }
}

/**
 * The single Boolean picks the title, the leading icon and the trailing icon resources together.
 * The caller's modifier comes first so its weight applies, followed by the fixed height, clip,
 * background and then click.
 */
@Composable
fun ActivityOption(modifier: Modifier, isFamilyMembersOption: Boolean, onClick: () -> Unit) {
    Column(
        modifier = modifier
            .clip(RoundedCornerShape(dimensionResource(2131166626)))
            .background(colorResource(2131100679))
            .height(dimensionResource(2131166624))
            .clickable { onClick() }
            .padding(dimensionResource(2131166626))
    ) {
        SubtitleText(
            Modifier.fillMaxWidth(),
            true,
            stringResource(if (isFamilyMembersOption) 2132019441 else 2132019440)
        )
        Spacer(Modifier.size(dimensionResource(2131166626)))
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Bottom
        ) {
            // With SpaceBetween and Bottom alignment, the two images sit at opposite ends of the
            // row, aligned on their bottom edges.
            Image(
                painter = painterResource(if (isFamilyMembersOption) 2131232258 else 2131232262),
                contentDescription = stringResource(if (isFamilyMembersOption) 2132019441 else 2132019440),
                modifier = Modifier.size(dimensionResource(2131166646))
            )
            // This uses the same circular clip, background, padding and tint as the trailing image
            // in ActionRow. Only the painter resource varies with isFamilyMembersOption.
            Image(
                painter = painterResource(if (isFamilyMembersOption) 2131232248 else 2131231628),
                contentDescription = stringResource(if (isFamilyMembersOption) 2132019441 else 2132019440),
                modifier = Modifier
                    .size(dimensionResource(2131166642))
                    .clip(CircleShape)
                    .background(colorResource(2131100681))
                    .padding(dimensionResource(2131165863)),
                colorFilter = ColorFilter.tint(colorResource(2131100684))
            )
        }
    }
}
