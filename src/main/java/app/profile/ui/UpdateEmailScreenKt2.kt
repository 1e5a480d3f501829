/*
 * Builds the email update screen. UpdateEmailContent stacks a header with a back action, the
 * UpdateEmailScreen form and a row of action buttons, and gives the form all leftover height
 * through weight(1f). UpdateEmailScreen takes the email text, its error and the sign-in provider
 * slug from UpdateEmailScreenState, and hands input edits to the ProfileEventHandler. A provider
 * card appears when the slug is non-blank and differs from the plain email slug. Data goes from
 * the state object down into the composables, and user actions go out through the handler and
 * action objects passed in.
 */
package app.profile.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.dorrino.b2b.components.profileRevamp.model.EmailProviderType
import com.dorrino.b2b.components.profileRevamp.model.UpdateEmailScreenState
import profile.revamp.navigation.NavBackActions
import profile.revamp.navigation.NavControllerActions
import profile.revamp.navigation.ProfileEventHandler
import profile.revamp.navigation.ProfileRevampActions

@Composable
fun UpdateEmailScreen(
    modifier: Modifier,
    state: UpdateEmailScreenState,
    eventHandler: ProfileEventHandler
) {
    // The caller's modifier comes first, so the weight set by UpdateEmailContent applies before
    // the width fill and the inner padding are added.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(dimensionResource(id = 2131166636)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Both the shown text and the error come from state, and every edit is passed to
        // eventHandler instead of being held in this composable.
        ProfileInputField(
            value = state.emailField,
            label = stringResource(id = 2132019467),
            hint = stringResource(id = 2132019466),
            error = state.emailFieldError,
            onValueChange = eventHandler
        )
        // Linked sign-in provider, shown only when the email does not come from a plain email sign-up
        if (!state.emailProvider.isBlank() && state.emailProvider != EmailProviderType.EMAIL.slug) {
            Spacer(modifier = Modifier.height(dimensionResource(id = 2131166658)))
            // Clipping comes before background, so the fill follows the rounded corners, and
            // padding comes last, so it sits inside the coloured area.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(dimensionResource(id = 2131166658)))
                    .background(colorResource(id = 2131100687), RectangleShape)
                    .padding(dimensionResource(id = 2131166620)),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                val emailProvider = state.emailProvider
                // These are declared without values, and every when branch assigns both, which
                // lets them stay vals that are definitely assigned.
                val providerIcon: Int?
                val providerName: String?
                when (emailProvider) {
                    // For example, a slug equal to EmailProviderType.GOOGLE.slug picks that icon
                    // and the matching name string. A slug that matches none of the three branches
                    // falls to else and leaves both values null.
                    EmailProviderType.GOOGLE.slug -> {
                        providerIcon = 2131231773
                        providerName = stringResource(id = 2132019464)
                    }
                    EmailProviderType.FACEBOOK.slug -> {
                        providerIcon = 2131231729
                        providerName = stringResource(id = 2132019461)
                    }
                    EmailProviderType.APPLE.slug -> {
                        providerIcon = 2131231538
                        providerName = stringResource(id = 2132019460)
                    }
                    else -> {
                        // This branch is reached for any non-blank slug other than the email,
                        // Google, Facebook and Apple slugs, because the outer if has already
                        // removed blank and email. The card then draws only its background and
                        // padding.
                        providerIcon = null
                        providerName = null
                    }
                }
                // Icon and name are checked separately, although each when branch sets both of
                // them or neither.
                if (providerIcon != null) {
                    Image(
                        painter = painterResource(id = providerIcon),
                        contentDescription = stringResource(id = 2132019383),
                        modifier = Modifier.size(dimensionResource(id = 2131166636))
                    )
                    Spacer(modifier = Modifier.height(dimensionResource(id = 2131166658)))
                }
                if (providerName != null) {
                    ProfileBodyText(text = providerName)
                }
            }
        }
        // The bold heading and body text below are drawn whatever the provider is, spaced by two
        // different dimension resources.
        Spacer(modifier = Modifier.height(dimensionResource(id = 2131166636)))
        ProfileBodyText(isBold = true, text = stringResource(id = 2132019463))
        Spacer(modifier = Modifier.height(dimensionResource(id = 2131166645)))
        ProfileBodyText(text = stringResource(id = 2132019462))
    }
}

@Composable
fun UpdateEmailContent(
    state: UpdateEmailScreenState,
    eventHandler: ProfileEventHandler,
    actions: ProfileRevampActions,
    navControllerActions: NavControllerActions,
    navBackActions: NavBackActions
) {
    // The header and buttons take their natural height, and weight(1f) on the form gives it the
    // rest, which keeps the buttons at the bottom of the filled screen.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(id = 2131100686), RectangleShape),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        ToFMRScreen(stringResource(id = 2132019465), onBackPressed = navBackActions)
        UpdateEmailScreen(Modifier.weight(1f), state, eventHandler)
        // The first argument is state.isEmailChanged, passed by position. The primary click goes
        // to actions and the secondary click to navControllerActions.
        ProfileActionButtons(state.isEmailChanged, onPrimaryClick = actions, onSecondaryClick = navControllerActions)
    }
}
