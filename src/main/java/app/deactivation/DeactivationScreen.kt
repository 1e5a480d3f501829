/*
 * Renders a deactivation notice card: a banner, a header with the deactivation date, and one
 * button that toggles between a short message and a detailed view. DeactivationScreen holds a
 * single saveable boolean. While it is false, the card shows the close button, rounded top corners
 * and a brief body text. While it is true, the body is replaced by DeactivationDetails and the
 * corners become square. Each button press first runs featureActions (when expanding) or
 * authActions (when collapsing), then flips the flag. DeactivationDetails builds two bordered
 * cards from DeactivationStatus: a bullet list of reasons whose wording depends on sessionCount,
 * and three hand-built steps whose links forward taps to onClick or to callbacks.
 */
package app.deactivation

import app.ui.actions.AuthActionRunner
import app.ui.actions.FeatureActionRunner
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.callbacks2.CallbackDispatcher
import app.journal.ui.ClickActionLambda2
import app.dispatch3.LambdaDispatcher
import app.deactivation.DeactivationStatus
import app.quicksand.BodyText
import texts.ContactLinksText
import app.quicksand.HeaderText
import texts.LinkText
import app.dialogs.PrimaryButton
import app.ui.list.BulletList
import typography.StyledText
import com.dorrino.b2b.R

/**
 * Top-level card composable. onClose is reached only through the close button, which exists only
 * while collapsed. featureActions and authActions are only triggered from the toggle button.
 * onClick and callbacks are not used here but are passed straight through to DeactivationDetails.
 */
@Composable
internal fun DeactivationScreen(
    onClose: LambdaDispatcher,
    featureActions: FeatureActionRunner,
    authActions: AuthActionRunner,
    onClick: ClickActionLambda2,
    callbacks: CallbackDispatcher,
    deactivationInfo: DeactivationStatus
) {
    // rememberSaveable keeps the expanded state across activity recreation, and mutableStateOf
    // makes every write recompose the values derived below. The card starts collapsed.
    val showDeactivationDetails = rememberSaveable { mutableStateOf(false) }
    // Both corner radii are spacing_l while collapsed and 0.dp while expanded. topMargin feeds the
    // topStart corner and bottomMargin feeds the topEnd corner of the clip shape below.
    val topMargin = if (!showDeactivationDetails.value) dimensionResource(id = R.dimen.b2b_spacing_l) else 0.dp
    val bottomMargin = if (!showDeactivationDetails.value) dimensionResource(id = R.dimen.b2b_spacing_l) else 0.dp
    // clip comes before background so the white fill is cut to the rounded top corners. The bottom
    // corners are fixed at 0.dp in both states.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(topStart = topMargin, topEnd = bottomMargin, bottomEnd = 0.dp, bottomStart = 0.dp))
            .background(Color.White, RectangleShape)
    ) {
        // A Box lets the close button overlay the banner, aligned to its top-end corner instead of
        // stacking below it.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
        ) {
            // FillWidth scales the banner to the full card width and lets its height follow the
            // image's aspect ratio, so the Box height comes from the image.
            Image(
                painter = painterResource(id = R.drawable.b2b_predeactivation_banner),
                contentDescription = "B2B pre deactivation Banner",
                modifier = Modifier
                    .fillMaxWidth(),
                contentScale = ContentScale.FillWidth
            )
            if (!showDeactivationDetails.value) {
                // Close button shown only while the details are collapsed
                Box(
                    modifier = Modifier
                        .padding(
                            top = dimensionResource(id = R.dimen.b2b_spacing_l),
                            end = dimensionResource(id = R.dimen.b2b_spacing_l)
                        )
                        .size(dimensionResource(id = R.dimen.b2b_close_button_size))
                        .clip(CircleShape)
                        .background(colorResource(id = R.color.b2b_close_button_background), RectangleShape)
                        .align(Alignment.TopEnd)
                        .clickable { onClose.invoke() }
                ) {
                    // The icon is centred inside the circular close_button_size box. The clickable
                    // modifier sits on the surrounding Box, so the whole circle, not just the
                    // glyph, calls onClose.
                    Icon(
                        painter = painterResource(id = R.drawable.ic_close),
                        contentDescription = stringResource(id = R.string.b2b_pre_risk_deactivation_close),
                        modifier = Modifier
                            .size(dimensionResource(id = R.dimen.b2b_spacing_m))
                            .clip(CircleShape)
                            .padding(dimensionResource(id = R.dimen.b2b_spacing_xs))
                            .align(Alignment.Center),
                        tint = colorResource(id = R.color.b2b_text_primary)
                    )
                }
            }
        }
        // The content column pads the header and body by spacing_m on all sides.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(dimensionResource(id = R.dimen.b2b_spacing_m))
        ) {
            // deactivationDate is passed as the format argument of the removal message, so the
            // header shows the date in both states.
            HeaderText(
                isBold = true,
                text = stringResource(id = R.string.b2b_pre_risk_deactivation_removal_msg, deactivationInfo.deactivationDate)
            )
            Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.b2b_spacing_l)))
            // The body switches on the same flag. Collapsed shows the one-line message, expanded
            // shows the two detail cards.
            if (!showDeactivationDetails.value) {
                BodyText(
                    text = stringResource(id = R.string.b2b_pre_risk_deactivation_message)
                )
            } else {
                // Only the link handlers are forwarded. The details view has no access to the
                // action runners or onClose.
                DeactivationDetails(deactivationInfo, onClick, callbacks)
            }
        }
        // The label is chosen from the state before any press: "know more" while collapsed, "know
        // less" while expanded.
        val text = if (!showDeactivationDetails.value) {
            stringResource(id = R.string.b2b_pre_risk_deactivation_know_more)
        } else {
            stringResource(id = R.string.b2b_pre_risk_deactivation_know_less)
        }
        // The handler reads the flag before flipping it. Starting from false, featureActions runs
        // and the flag becomes true; the next press runs authActions and sets it back to false.
        // Flipping first would swap which runner fires on each press.
        PrimaryButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = dimensionResource(id = R.dimen.b2b_spacing_m),
                    top = dimensionResource(id = R.dimen.b2b_spacing_s),
                    end = dimensionResource(id = R.dimen.b2b_spacing_m),
                    bottom = dimensionResource(id = R.dimen.b2b_spacing_m)
                ),
            cornerRadius = dimensionResource(id = R.dimen.b2b_spacing_l),
            onClick = {
                if (!showDeactivationDetails.value) featureActions.invoke() else authActions.invoke()
                showDeactivationDetails.value = !showDeactivationDetails.value
            },
            colors = ButtonDefaults.buttonColors(containerColor = colorResource(id = R.color.b2b_button_background)),
            text = text,
            textColor = colorResource(id = R.color.b2b_button_text)
        )
    }
}

/**
 * Expanded body with two bordered cards. The first lists the reasons for deactivation, built from
 * sessionCount and deactivationDate. The second lists three steps: a link routed to onClick, plain
 * text, and contact links whose tapped value is passed to callbacks.
 */
@Composable
internal fun DeactivationDetails(
    deactivationInfo: DeactivationStatus,
    onClick: ClickActionLambda2,
    callbacks: CallbackDispatcher
) {
    Column(
        modifier = Modifier.fillMaxWidth()
    ) {
        // The first bullet is a fixed cause string.
        val cause = stringResource(id = R.string.b2b_pre_risk_deactivation_cause)
        val assessmentsCount = deactivationInfo.sessionCount
        val date = deactivationInfo.deactivationDate
        // A count of 0 selects the no-sessions text with only the date. Any other count uses the
        // pending text with date, count and a word chosen by count. For example, 1 gives (date, 1,
        // "session") and 3 gives (date, 3, "sessions").
        val assessment = if (assessmentsCount == 0) {
            stringResource(id = R.string.b2b_pre_risk_deactivation_no_sessions, date)
        } else {
            stringResource(
                id = R.string.b2b_pre_risk_deactivation_session_pending,
                date,
                deactivationInfo.sessionCount,
                if (deactivationInfo.sessionCount == 1) "session" else "sessions"
            )
        }
        // This order is the display order of the four reason bullets: cause, session assessment,
        // third cause, then the deactivation date.
        val deactivationStepsList = listOf(
            cause,
            assessment,
            stringResource(id = R.string.b2b_pre_risk_deactivation_cause_3),
            stringResource(id = R.string.b2b_pre_risk_deactivation_deactivation_date, date)
        )
        val itemSpacing = dimensionResource(id = R.dimen.b2b_spacing_l)
        val bulletSpacing = dimensionResource(id = R.dimen.b2b_spacing_s)
        val textColor = colorResource(id = R.color.b2b_text_primary)
        // The dimension's raw number is reused as an sp value, so body text scales with the user's
        // font size setting.
        val textSize = dimensionResource(id = R.dimen.b2b_text_size_body).value.sp
        // The same 1.dp width and border colour outline both cards.
        val borderWidth = 1.dp
        // Reasons card. The border is drawn with a spacing_l rounded shape around the header and
        // list together.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .border(
                    borderWidth,
                    colorResource(id = R.color.b2b_card_border),
                    RoundedCornerShape(dimensionResource(id = R.dimen.b2b_spacing_l))
                )
        ) {
            // The header fill is rounded only on its top corners, matching the border's radius so
            // the grey band follows the card's upper outline.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(
                        colorResource(id = R.color.b2b_card_header_background),
                        RoundedCornerShape(
                            topStart = dimensionResource(id = R.dimen.b2b_spacing_l),
                            topEnd = dimensionResource(id = R.dimen.b2b_spacing_l)
                        )
                    )
                    .padding(dimensionResource(id = R.dimen.b2b_spacing_l))
            ) {
                HeaderText(isBold = true, text = stringResource(id = R.string.b2b_pre_risk_deactivation_reason))
            }
            // The arguments are positional and must follow BulletList's parameter order: modifier,
            // items, colour, size, then item spacing and a flag.
            BulletList(
                Modifier.padding(dimensionResource(id = R.dimen.b2b_spacing_l)),
                deactivationStepsList,
                textColor,
                textSize,
                itemSpacing,
                true
            )
        }
        // Vertical gap between the reasons card and the steps card.
        Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.b2b_spacing_l)))
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .border(
                    borderWidth,
                    colorResource(id = R.color.b2b_card_border),
                    RoundedCornerShape(dimensionResource(id = R.dimen.b2b_spacing_l))
                )
        ) {
            // Steps card header, filled with the same header colour as the first card.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(colorResource(id = R.color.b2b_card_header_background), RectangleShape)
                    .padding(dimensionResource(id = R.dimen.b2b_spacing_l))
            ) {
                HeaderText(isBold = true, text = stringResource(id = R.string.b2b_pre_risk_deactivation_steps))
            }
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(dimensionResource(id = R.dimen.b2b_spacing_l))
            ) {
                Row(modifier = Modifier.fillMaxWidth()) {
                    // The bullet dot is a spacing_xs circle in the text colour. Its spacing_s top
                    // padding lowers it toward the first text line, and bulletSpacing then
                    // separates it from the text.
                    Spacer(
                        modifier = Modifier
                            .padding(top = dimensionResource(id = R.dimen.b2b_spacing_s))
                            .size(dimensionResource(id = R.dimen.b2b_spacing_xs))
                            .clip(CircleShape)
                            .background(textColor, RectangleShape)
                    )
                    Spacer(modifier = Modifier.size(bulletSpacing))
                    // "user profile" is passed as the link phrase for the first step, and a tap on
                    // the link invokes onClick with no arguments.
                    LinkText(
                        stringResource(id = R.string.b2b_pre_risk_deactivation_1),
                        "user profile",
                        { onClick.invoke() },
                        Modifier.fillMaxWidth(),
                        linkColor = colorResource(id = R.color.b2b_link),
                        isUnderlined = true
                    )
                }
                // itemSpacing is the same gap the reasons list uses, so both cards space their
                // items alike.
                Spacer(modifier = Modifier.size(itemSpacing))
                Row(modifier = Modifier.fillMaxWidth()) {
                    Spacer(
                        modifier = Modifier
                            .padding(top = dimensionResource(id = R.dimen.b2b_spacing_s))
                            .size(dimensionResource(id = R.dimen.b2b_spacing_xs))
                            .clip(CircleShape)
                            .background(textColor, RectangleShape)
                    )
                    Spacer(modifier = Modifier.size(bulletSpacing))
                    // weight(1f) gives the text all the row width left after the dot and gap, so
                    // long text wraps instead of pushing past the edge.
                    StyledText(
                        Modifier.weight(1f),
                        stringResource(id = R.string.b2b_pre_risk_deactivation_2),
                        textColor,
                        textSize
                    )
                }
                Spacer(modifier = Modifier.size(itemSpacing))
                Row(modifier = Modifier.fillMaxWidth()) {
                    Spacer(
                        modifier = Modifier
                            .padding(top = dimensionResource(id = R.dimen.b2b_spacing_s))
                            .size(dimensionResource(id = R.dimen.b2b_spacing_xs))
                            .clip(CircleShape)
                            .background(textColor, RectangleShape)
                    )
                    Spacer(modifier = Modifier.size(bulletSpacing))
                    // Two contact strings are passed as links. The lambda forwards whichever
                    // contact was tapped unchanged to callbacks, so that dispatcher decides how to
                    // act on it.
                    ContactLinksText(
                        stringResource(id = R.string.b2b_pre_risk_deactivation_3),
                        listOf("support@helpdesk.example", "+91\u20131234567890"),
                        { contact -> callbacks.invoke(contact) },
                        linkColor = colorResource(id = R.color.b2b_link),
                        isUnderlined = true
                    )
                }
            }
        }
    }
}
