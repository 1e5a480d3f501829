/*
 * Builds the account and security profile screen from Compose rows. menuSheet draws one tappable
 * row: a title over a content slot on the left, a trailing add action or plain image on the right,
 * and a divider below. accountAndSecurityContent stacks a top bar and such rows in a vertical
 * scroll, and each row reports its own ProfileAccountAndSecurityMenuItem through onEditAction.
 * Some rows appear only when state flags are set. When the dropdown flag is set, an overlay and an
 * option label are drawn above the list inside the same Box.
 */
package app.profile.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui3.MenuItem
import com.dorrino.b2b.components.profileRevamp.model.ProfileAccountAndSecurityClickEvent as ProfileAccountAndSecurityMenuItem
import com.dorrino.b2b.components.profileRevamp.model.ProfileAccountAndSecurityState
import profile.revamp.navigation.NavigateBackAction2
import profile.revamp.navigation.ProfileRevampActionHandler
import profile.revamp.navigation.ProfileRevampFieldCallback
import profile.revamp.navigation.ProfileRevampVoidCallback
import app.quicksand.ButtonText
import app.quicksand.HelpText
import app.quicksand.SubtitleText

/**
 * The whole row calls onMenuItemClick whether or not enabled is set; enabled only changes which
 * trailing element is drawn.
 */
@Composable
fun menuSheet(
    menuHeader: String,
    enabled: Boolean,
    content: @Composable () -> Unit,
    onMenuItemClick: () -> Unit,
) {
    Column(modifier = Modifier) {
        // clickable is applied before padding, so the touch area also covers the padded space
        // around the title and trailing element.
        Row(
            modifier = Modifier.fillMaxWidth(1f).clickable { onMenuItemClick() }.padding(
                horizontal = dimensionResource(id = 2131166636),
                vertical = dimensionResource(id = 2131166626)
            ),
        ) {
            // weight(1f, true) gives the title column all width left after the spacer and trailing
            // element, so long content wraps instead of pushing the trailing part off the row.
            Column(modifier = Modifier.weight(1f, true)) {
                SubtitleText(
                    text = menuHeader, color = colorResource(
                        id = 2131100693
                    )
                )

                // The caller's composable is drawn under the title, so each row can show its
                // current value in its own layout.
                content()
            }

            Spacer(
                modifier = Modifier.padding(
                    dimensionResource(2131166626)
                )
            )
            // "enabled" means the field has no value yet, so an add action is offered
            if (enabled) {
                // The add icon and its label sit side by side, centred on the vertical axis.
                Row(
                    modifier = Modifier.padding(
                        dimensionResource(2131166645)
                    ),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The content description is formatted with menuHeader, so screen readers
                    // announce a different label for each row's icon.
                    Image(
                        painter = painterResource(2131232259),
                        contentDescription = stringResource(
                            2132019389,
                            menuHeader
                        ),
                        modifier = Modifier.size(dimensionResource(2131166636)),
                        colorFilter = ColorFilter.tint(colorResource(2131100684))
                    )

                    ButtonText(
                        text = stringResource(2132019388), color = colorResource(2131100684)
                    )
                }
            } else {
                // Padding is applied after size, so it is taken from inside the fixed square and
                // the drawn image comes out smaller than the square.
                Image(
                    painter = painterResource(2131231718),
                    contentDescription = stringResource(
                        2132019390,
                        menuHeader
                    ),
                    modifier = Modifier.size(dimensionResource(2131166636)).padding(dimensionResource(2131166645))
                )
            }
        }
        // A full-width 1.dp coloured spacer acts as the divider under every row.
        Spacer(
            modifier = Modifier.fillMaxWidth(1f).height(1.dp).background(colorResource(2131100688))
        )
    }
}

/**
 * Each row's trailing part comes from a blank check on its state field. For example, phone = "  "
 * counts as blank, so that row shows the add action.
 */
@Composable
fun accountAndSecurityContent(
    stateModel: ProfileAccountAndSecurityState,
    onEditAction: ProfileRevampFieldCallback,
    onBackClick: NavigateBackAction2,
    onMoreOptionsClick: ProfileRevampVoidCallback,
    onMoreOptionItemClick: ProfileRevampActionHandler,
) {
    Box(modifier = Modifier) {
        Column(
            modifier = Modifier.fillMaxSize().background(Color.White).verticalScroll(rememberScrollState())
        ) {
            // When isMoreOptionsDisabled is true, null is passed instead of onMoreOptionsClick, so
            // the top bar gets no edit handler.
            MenuItem(
                text = stringResource(2132019384),
                onBackClick = onBackClick,
                onEditAction = if (stateModel.isMoreOptionsDisabled) null else onMoreOptionsClick
            )

            // The name row always passes false, so it never offers the add action; a tap sends
            // NAME.
            menuSheet(stringResource(2132019391), false, { AccountSecurityContent(stateModel) }) {
                onEditAction(ProfileAccountAndSecurityMenuItem.NAME)
            }

            menuSheet(stringResource(2132019396), stateModel.phone.isBlank(), { PhoneNumberContent(stateModel) }) {
                onEditAction(ProfileAccountAndSecurityMenuItem.PHONE)
            }

            menuSheet(stringResource(2132019381), stateModel.email.isBlank(), { EmailStatusContent(stateModel) }) {
                onEditAction(ProfileAccountAndSecurityMenuItem.EMAIL)
            }

            // The password row appears only when showPassword is set. It offers the add action
            // while passwordUpdatedOn is blank.
            if (stateModel.showPassword) {
                menuSheet(
                    stringResource(2132019392),
                    stateModel.passwordUpdatedOn.isBlank(),
                    { ProfileSecurityLambda(stateModel) }
                ) {
                    onEditAction(ProfileAccountAndSecurityMenuItem.PASSWORD)
                }
            }

            // The devices row uses a literal header rather than a string resource and never offers
            // the add action.
            menuSheet("Devices", false, { DevicesCountLambda(stateModel) }) {
                onEditAction(ProfileAccountAndSecurityMenuItem.DEVICES)
            }

            // IdentityFileContent also receives onEditAction, so the content inside this row can
            // send edit events of its own, apart from the row tap that sends IDENTITY.
            if (stateModel.showIdentityProofEntryPoint) {
                menuSheet(
                    stringResource(2132019385),
                    stateModel.identityFileUrl.isBlank(),
                    { IdentityFileContent(stateModel, onEditAction) }
                ) {
                    onEditAction(ProfileAccountAndSecurityMenuItem.IDENTITY)
                }
            }

            if (stateModel.showAddress) {
                menuSheet(stringResource(2132019379), stateModel.address.isBlank(), { AddressContent(stateModel) }) {
                    onEditAction(ProfileAccountAndSecurityMenuItem.ADDRESS)
                }
            }
        }

        // The overlay is declared after the Column in the same Box, so it is drawn on top of the
        // list and takes its taps; a tap calls the same onMoreOptionsClick used by the top-bar
        // action.
        if (stateModel.isMoreOptionsDropdownVisible) {
            // Full-screen touch layer without ripple that dismisses the dropdown
            val interactionSource = remember { MutableInteractionSource() }
            Spacer(
                modifier = Modifier.fillMaxSize().clickable(
                    interactionSource = interactionSource,
                    indication = null
                ) { onMoreOptionsClick() }
            )
            // This label is declared after the full-screen spacer, so it sits above it and
            // receives its own taps first. Clip and border come before clickable, so the press
            // feedback stays inside the rounded shape. Alignment.TopEnd places it in the Box's
            // top-right corner, below the top padding.
            SubtitleText(
                Modifier
                    .padding(top = dimensionResource(2131166648), end = dimensionResource(2131166626))
                    .clip(RoundedCornerShape(dimensionResource(2131166658)))
                    .border(
                        BorderStroke(1.dp, colorResource(2131100689)),
                        RoundedCornerShape(dimensionResource(2131166658))
                    )
                    .clickable { onMoreOptionItemClick() }
                    .background(Color.White)
                    .padding(
                        start = dimensionResource(2131166626),
                        top = dimensionResource(2131166658),
                        end = dimensionResource(2131166642),
                        bottom = dimensionResource(2131166658)
                    )
                    .align(Alignment.TopEnd),
                true,
                stringResource(2132019650),
                colorResource(2131099847)
            )
        }
    }
}

/**
 * Draws a single HelpText chip with a rounded clipped background and horizontal padding; it takes
 * no parameters and reads no state.
 */
@Composable
fun preview() {
    HelpText(
        Modifier.clip(RoundedCornerShape(dimensionResource(id = 2131166626)))
            .background(colorResource(2131099938))
            .padding(horizontal = dimensionResource(id = 2131166658)),
        true,
        stringResource(
            2132019399
        ),
        colorResource(2131099948)
    )
}
