/*
 * Renders the community part of a profile screen in Compose. Screen data comes from a
 * ProfileCommunityState, and user actions go back up through lambdas; the only state kept locally
 * is the bottom-sheet state. ProfileCommunitySection is the entry point. It uses
 * state.isCommunityJoined to choose between the editing form with a save bar and
 * ProfileJoinCommunityCard, and it overlays an avatar-picking ModalBottomSheet while
 * state.isAvatarBottomSheetVisible is true. ProfileCommunityContent shows the avatar, a username
 * field built by ProfileUserNameField, and a bio field. Edits flow out through updateHandler and
 * resetPasswordHandler and come back only as new state values.
 */
package app.profile.ui

import androidx.activity.compose.BackHandler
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
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import buttons.ProfilePrimaryButton
import coil.compose.AsyncImage
import coil.decode.SvgDecoder
import coil.request.ImageRequest
import com.dorrino.b2b.R
import com.dorrino.b2b.components.profileRevamp.model.ProfileCommunityState
import app.quicksand.BodyText
import app.quicksand.ButtonText
import components.HeadlineText
import components.ProfileSectionSubTitle
import typography.appFontFamily
import app.ui3.TopAppBar

// ─── Section content ──────────────────────────────────────────────────────────

@Composable
fun ProfileCommunityContent(
    modifier: Modifier,
    state: ProfileCommunityState,
    communityActions: () -> Unit,
    updateHandler: (TextFieldValue) -> Unit,
    resetPasswordHandler: (TextFieldValue) -> Unit,
) {
    // Lays out the form top to bottom in one padded Column: avatar label, avatar with camera
    // badge, username, then bio. The caller passes a weight modifier, so this Column takes the
    // height left over above the save bar.
    Column(
        modifier = modifier.padding(dimensionResource(R.dimen.profile_revamp_dim_16))
    ) {
        ProfileSectionSubTitle(text = stringResource(R.string.profile_revamp_avatar_label))

        Spacer(modifier = Modifier.height(dimensionResource(R.dimen.profile_revamp_dim_12)))

        // The avatar is drawn first and the camera badge second, so the badge sits on top.
        // BottomEnd alignment pins the smaller badge to the avatar's lower-right corner. Both the
        // avatar and the badge call communityActions, so either tap target triggers the same
        // action.
        Box(
            modifier = Modifier.size(dimensionResource(2131166659)),
            contentAlignment = Alignment.BottomEnd
        ) {
            // The SVG decoder lets avatar URLs that point at SVG files be drawn. The request is
            // rebuilt on recomposition from state.userSelectedAvatarUrl, so a new URL in state
            // shows a new image.
            val avatarRequest = ImageRequest.Builder(LocalContext.current)
                .data(state.userSelectedAvatarUrl)
                .decoderFactory(SvgDecoder.Factory())
                .build()
            // clip comes before clickable, so both the image and its touch ripple are cut to a
            // circle. Crop fills that circle without letterboxing when the source is not square.
            AsyncImage(
                model = avatarRequest,
                contentDescription = stringResource(R.string.profile_revamp_teacher_information),
                modifier = Modifier
                    .clip(CircleShape)
                    .clickable { communityActions() },
                contentScale = ContentScale.Crop
            )

            // Change avatar button
            Box(
                modifier = Modifier
                    .size(dimensionResource(2131166642))
                    .clip(RoundedCornerShape(dimensionResource(2131166646)))
                    .clickable { communityActions() }
                    .background(colorResource(2131100684)),
                contentAlignment = Alignment.Center
            ) {
                // size is applied before padding, so the icon keeps the outer size and its drawing
                // is inset by the dim_8 amount on every side.
                Image(
                    painterResource(R.drawable.ic_camera),
                    contentDescription = stringResource(R.string.profile_revamp_change_avatar),
                    modifier = Modifier
                        .size(dimensionResource(2131166626))
                        .padding(dimensionResource(R.dimen.profile_revamp_dim_8))
                )
            }
        }
        Spacer(Modifier.size(dimensionResource(R.dimen.profile_revamp_dim_16)))

        // Username field
        ProfileSectionSubTitle(text = stringResource(R.string.profile_revamp_name_label))
        Spacer(Modifier.size(dimensionResource(R.dimen.profile_revamp_dim_12)))
        // The field is fully controlled: it shows state.userEnteredUserName and forwards each edit
        // to updateHandler. Typed text only appears once the caller writes it back into state.
        ProfileUserNameField(
            textFieldValue = state.userEnteredUserName,
            isUserNameValid = state.isUserEnteredUserNameValid,
            isDisplayUserNameValidity = state.isDisplayUserNameValidity,
            onValueChange = { updateHandler(it) },
        )
        Spacer(Modifier.height(dimensionResource(R.dimen.profile_revamp_dim_16)))

        // Bio field
        ProfileSectionSubTitle(text = stringResource(R.string.profile_revamp_bio_label))
        Spacer(Modifier.size(dimensionResource(R.dimen.profile_revamp_dim_12)))
        // The bio field reads state.userEnteredBio and sends edits to resetPasswordHandler. With
        // minLines and maxLines both 6, the field is always six lines tall, and text past six
        // lines scrolls inside it instead of growing the layout.
        BasicTextField(
            value = state.userEnteredBio,
            onValueChange = resetPasswordHandler,
            textStyle = TextStyle(
                color = colorResource(2131100693),
                fontSize = dimensionResource(2131167102).value.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = appFontFamily,
            ),
            keyboardOptions = KeyboardOptions(capitalization = KeyboardCapitalization.Sentences),
            maxLines = 6,
            minLines = 6,
            decorationBox = { innerTextField ->
                Box(modifier = Modifier.fillMaxWidth()) {
                    innerTextField()
                }
            }
        )
    }
}

/**
 * Single-line username input with a bordered box, an optional trailing icon and a helper line
 * below. isDisplayUserNameValidity decides whether any validity feedback is visible;
 * isUserNameValid then picks which feedback is shown.
 */
@Composable
fun ProfileUserNameField(
    textFieldValue: TextFieldValue,
    isUserNameValid: Boolean,
    isDisplayUserNameValidity: Boolean,
    onValueChange: (TextFieldValue) -> Unit,
) {
    // fontSize reuses the numeric value of a dp dimension as sp, for example a 14dp resource
    // becomes 14.sp. The text therefore still follows the user's font scale while its size lives
    // in a dimension resource.
    BasicTextField(
        value = textFieldValue,
        onValueChange = onValueChange,
        modifier = Modifier.fillMaxWidth(),
        textStyle = TextStyle(
            color = colorResource(2131100693),
            fontSize = dimensionResource(2131167102).value.sp,
            fontFamily = appFontFamily,
        ),
        singleLine = true,
        maxLines = 1,
        minLines = 1,
        decorationBox = { innerTextField ->
            Column {
                // The decorationBox places innerTextField inside this bordered white Row, so the
                // border, background and icon are part of the field's decoration rather than the
                // outer layout. The Row's height is fixed by a dimension resource.
                Row(
                    modifier = Modifier
                        .height(dimensionResource(2131166648))
                        .border(
                            1.dp,
                            colorResource(2131100690),
                            RoundedCornerShape(dimensionResource(R.dimen.profile_revamp_dim_12))
                        )
                        .background(Color.White),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Text field
                    Box(
                        modifier = Modifier
                            .weight(1f)
                            .padding(dimensionResource(2131166620)),
                        contentAlignment = Alignment.CenterStart
                    ) {
                        // The hint is drawn only while the text is empty and shares the Box with
                        // innerTextField. Because it is emitted first, the typed text and cursor
                        // are layered above it. includeFontPadding is off, so the hint carries no
                        // extra platform font padding.
                        if (textFieldValue.text.isEmpty()) {
                            Text(
                                text = stringResource(R.string.profile_revamp_name_hint),
                                color = colorResource(2131100691),
                                fontSize = dimensionResource(2131167102).value.sp,
                                fontFamily = appFontFamily,
                                style = TextStyle(platformStyle = PlatformTextStyle(includeFontPadding = false))
                            )
                        }
                        innerTextField()
                    }

                    // Validity indicator
                    if (isDisplayUserNameValidity) {
                        // When validity is shown, a check icon marks a valid name and a close icon
                        // an invalid one. When it is not shown, the icon is left out entirely, and
                        // the text Box's weight(1f) takes the freed width.
                        Image(
                            painter = painterResource(if (isUserNameValid) R.drawable.check else R.drawable.close),
                            contentDescription = if (isUserNameValid) stringResource(R.string.profile_revamp_valid_username) else stringResource(R.string.profile_revamp_invalid_username),
                            modifier = Modifier
                                .padding(end = dimensionResource(2131166620))
                                .size(dimensionResource(R.dimen.profile_revamp_dim_16)),
                        )
                    }
                }
                Spacer(Modifier.size(dimensionResource(R.dimen.profile_revamp_dim_12)))

                // Always laid out; only made visible once validity should be shown
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .alpha(if (isDisplayUserNameValidity) 1f else 0f),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // If the name is valid, this row shows the green check circle and the
                    // username_ok text in green A5. If it is invalid, it shows the information
                    // icon and the username_hint text in red D6. Both branches set the same
                    // content descriptions as the trailing icon.
                    Image(
                        painter = painterResource(if (isUserNameValid) R.drawable.ic_check_circle_green else R.drawable.ic_information),
                        contentDescription = if (isUserNameValid) stringResource(R.string.profile_revamp_valid_username) else stringResource(R.string.profile_revamp_invalid_username),
                        modifier = Modifier.size(dimensionResource(R.dimen.profile_revamp_dim_16)),
                    )
                    Spacer(Modifier.width(dimensionResource(2131166645)))
                    BodyText(
                        modifier = Modifier.weight(1f),
                        text = if (isUserNameValid) stringResource(R.string.profile_revamp_username_ok) else stringResource(
                            R.string.profile_revamp_username_hint
                        ),
                        color = colorResource(if (isUserNameValid) R.color.profile_revamp_green_A5 else R.color.profile_revamp_redD6)
                    )
                }
            }
        }
    )
}

// ─── Section router ───────────────────────────────────────────────────────────

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ProfileCommunitySection(
    state: ProfileCommunityState,
    avatarUrlList: SnapshotStateList<String>,
    communityActions: () -> Unit,
    updateHandler: (TextFieldValue) -> Unit,
    resetPasswordHandler: (TextFieldValue) -> Unit,
    actionListener: () -> Unit,
    profileCountryHandler: (String) -> Unit,
    linkedAccountsHandler: () -> Unit,
    saveClickHandler: () -> Unit,
    onBackPress: () -> Unit
) {
    // System back is intercepted while this section is composed and routed to the same onBackPress
    // as the top bar's back arrow, so both paths behave alike.
    BackHandler { onBackPress() }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(2131100686))
    ) {
        TopAppBar(
            title = stringResource(R.string.profile_revamp_community),
            onBackClick = onBackPress,
        )
        // state.isCommunityJoined is the only switch between the editing form with its save bar
        // and the join card; nothing else in this function changes which one appears.
        if (state.isCommunityJoined) {
            // The form's avatar taps go to actionListener, the same lambda the bottom sheet calls
            // on dismissal. In this function, communityActions is used only by the join card
            // below.
            ProfileCommunityContent(
                modifier = Modifier.weight(1f),
                state = state,
                communityActions = actionListener,
                updateHandler = updateHandler,
                resetPasswordHandler = resetPasswordHandler
            )
            // The form above has weight(1f), so this Column is measured at its natural height and
            // stays at the bottom of the screen.
            Column(
                modifier = Modifier.fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // A 1dp full-width Spacer with a background acts as the divider line between the
                // form and the save bar.
                Spacer(
                    Modifier
                        .height(1.dp)
                        .fillMaxWidth()
                        .background(colorResource(2131100689))
                )
                Spacer(Modifier.height(dimensionResource(2131166626)))

                // Save button
                ProfilePrimaryButton(
                    modifier = Modifier
                        .padding(horizontal = dimensionResource(R.dimen.profile_revamp_dim_16))
                        .fillMaxWidth()
                        .height(dimensionResource(2131166646))
                        .clickable { saveClickHandler() },
                    enabled = state.isSaveButtonEnabled,
                    text = stringResource(R.string.profile_revamp_save_profile),
                    isLoading = state.isSaveInProgress,
                    cornerRadius = dimensionResource(R.dimen.profile_revamp_dim_16),
                )
                Spacer(Modifier.size(dimensionResource(R.dimen.profile_revamp_dim_16)))
            }
        } else {
            // Shown when the community is not joined. The information icon is turned off here, and
            // the card's call-to-action runs communityActions.
            ProfileJoinCommunityCard(
                iconRes = R.drawable.profile_drawable_ic_community,
                title = stringResource(2132019341),
                body = stringResource(R.string.profile_revamp_family_ide_link_text),
                ctaText = stringResource(R.string.profile_revamp_join),
                showInformationIcon = false,
                onClick = communityActions,
            )
        }
    }

    // ── Avatar bottom sheet ────────────────────────────────────────────────────
    val avatarSheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = true,
    )

    // The sheet state is remembered outside this if, so it survives the sheet appearing and
    // disappearing and the remember call order stays fixed. skipPartiallyExpanded opens the sheet
    // straight to full height. The sheet stays composed while the flag is true, and
    // onDismissRequest only calls actionListener, so the flag must be cleared through that
    // callback's state update for the sheet to go away.
    if (state.isAvatarBottomSheetVisible) {
        // The empty dragHandle lambda removes the default handle bar at the top of the sheet.
        ModalBottomSheet(
            onDismissRequest = { actionListener() },
            sheetState = avatarSheetState,
            dragHandle = {},
        ) {
            // The sheet body gets the full state and avatarUrlList. Selecting an avatar goes to
            // profileCountryHandler, dismissal to actionListener, and save to
            // linkedAccountsHandler.
            BottomSheetAvatarContent(
                state = state,
                avatarUrlList = avatarUrlList,
                onAvatarSelect = profileCountryHandler,
                onDismiss = actionListener,
                onSaveClick = linkedAccountsHandler
            )
        }
    }
}

/**
 * Full-size card that invites the user to join, with an icon, headline, body text and a
 * pill-shaped call-to-action. The caller supplies every text and the click action, so the card
 * holds no state of its own.
 */
@Composable
fun ProfileJoinCommunityCard(
    iconRes: Int,
    title: String,
    body: String,
    ctaText: String,
    showInformationIcon: Boolean,
    onClick: () -> Unit
) {
    // fillMaxSize together with Center arrangement and alignment puts the card's content in the
    // middle of the space left under the top bar.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(dimensionResource(R.dimen.profile_revamp_dim_16)),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painter = painterResource(iconRes),
            contentDescription = stringResource(R.string.profile_revamp_join_community),
            modifier = Modifier.size(dimensionResource(2131166659)),
        )

        HeadlineText(
            Modifier
                .fillMaxWidth()
                .padding(top = dimensionResource(2131166626)),
            true,
            title,
            textAlign = TextAlign.Center
        )

        ProfileSectionSubTitle(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = dimensionResource(R.dimen.profile_revamp_dim_12)),
            text = body,
            color = colorResource(2131100692),
            textAlign = TextAlign.Center
        )
        Spacer(Modifier.height(dimensionResource(2131166626)))

        // Modifier order matters here. clip comes before background and clickable, so the colored
        // fill and the ripple follow the rounded shape. padding comes last, so it sits inside the
        // clickable area and the whole pill is tappable, not just the label.
        Row (
            modifier = Modifier
                .height(dimensionResource(2131166646))
                .clip(RoundedCornerShape(dimensionResource(2131166659)))
                .background(colorResource(2131100678))
                .clickable { onClick() }
                .padding(
                    horizontal = dimensionResource(R.dimen.profile_revamp_dim_16),
                    vertical = dimensionResource(R.dimen.profile_revamp_dim_12)
                ),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The optional icon is tinted white to match the white label. At the only call site in
            // this file it is turned off, so only the label appears.
            if (showInformationIcon) {
                Image(
                    painterResource(2131232259),
                    contentDescription = ctaText,
                    modifier = Modifier.size(dimensionResource(R.dimen.profile_revamp_dim_16)),
                    colorFilter = ColorFilter.tint(Color.White)
                )
                Spacer(Modifier.height(dimensionResource(2131166645)))
            }
            ButtonText(text = ctaText, color = Color.White)
        }
    }
}
