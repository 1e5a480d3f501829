/*
 * Builds the profile screen that offers ways to update the user's identity. UpdateIdentityScreen
 * stacks a top app bar over UpdateIdentityContent, which lays out a header, a subtitle, up to two
 * IdentityOptionCard rows and a closing hint. The isFirst and isEmail flags decide which cards
 * appear. The email-styled card's click goes to toggleActions, and the phone-styled card's click
 * goes to the ActionDispatcher. IdentityOptionCard keeps no state; its selected flag only chooses
 * between the email and phone icons and texts.
 */
package app.profile.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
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
import com.dorrino.b2b.R
import app.dispatch3.FamilyNavActions
import app.ui.actions.ActionDispatcher
import profile.revamp.navigation.ProfileRevampToggleActions
import app.ui3.TopAppBar
import app.quicksand.CheckableText
import app.quicksand.SubtitleText
import app.quicksand.ToggleText

@Composable
fun UpdateIdentityContent(isEmail: Boolean, isFirst: Boolean, actions: ActionDispatcher, toggleActions: ProfileRevampToggleActions) {
    Column(modifier = Modifier.padding(dimensionResource(R.dimen.margin_medium_large))) {
        CheckableText(Modifier, true, stringResource(R.string.profile_revamp_update_identity_header))
        Spacer(Modifier.size(dimensionResource(R.dimen.margin_small)))
        SubtitleText(text = stringResource(R.string.profile_revamp_update_identity_subtitle))
        Spacer(Modifier.size(dimensionResource(R.dimen.margin_medium_large)))
        // The email-styled card shows only when isFirst is true, and toggleActions is passed
        // straight in as its click handler.
        if (isFirst) {
            IdentityOptionCard(true, toggleActions)
        }
        if (isEmail) {
            // The gap between cards is added only when both cards are present. With isFirst false
            // and isEmail true, the phone card follows the subtitle spacing directly, so the gap
            // is not doubled.
            if (isFirst) {
                Spacer(Modifier.size(dimensionResource(R.dimen.margin_medium_large)))
            }
            // The phone-styled card forwards its clicks by calling the dispatcher with no
            // arguments.
            IdentityOptionCard(false) { actions() }
        }
        Spacer(Modifier.size(dimensionResource(R.dimen.margin_medium_large)))
        SubtitleText(text = stringResource(R.string.profile_revamp_update_identity_hint))
    }
}

@Composable
fun UpdateIdentityScreen(isEmail: Boolean, isFirst: Boolean, actions: ActionDispatcher, toggleActions: ProfileRevampToggleActions, navActions: FamilyNavActions) {
    Column(modifier = Modifier.fillMaxSize().background(Color.White)) {
        TopAppBar(stringResource(R.string.join_the_community), false, navActions)
        UpdateIdentityContent(isEmail, isFirst, actions, toggleActions)
    }
}

@Composable
fun IdentityOptionCard(selected: Boolean, onClick: () -> Unit) {
    val borderStroke = BorderStroke(1.dp, colorResource(R.color.neutral_800))
    val cardShape = RoundedCornerShape(dimensionResource(2131166626))
    // Keying remember on onClick keeps the same wrapper lambda across recompositions and builds a
    // new one only when a different onClick arrives, so clickable gets a stable handler.
    val onOptionClick = remember(onClick) { { onClick() } }
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(dimensionResource(2131166626)))
            .border(borderStroke, cardShape)
            .clickable(onClick = onOptionClick)
            .background(Color.White)
            .padding(dimensionResource(R.dimen.margin_medium_large)),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painterResource(if (selected) R.drawable.ic_profile_update_email_selected else R.drawable.ic_profile_update_email),
            if (selected) {
                stringResource(R.string.profile_revamp_update_identity_email_title)
            } else {
                stringResource(R.string.profile_revamp_update_identity_phone_title)
            },
            Modifier.size(dimensionResource(2131166648))
        )
        Spacer(Modifier.size(dimensionResource(R.dimen.margin_small)))
        val description = if (selected) {
            stringResource(R.string.profile_revamp_update_identity_email_desc)
        } else {
            stringResource(R.string.profile_revamp_update_identity_phone_desc)
        }
        // Weight 1f gives the text all the leftover width, which pushes the trailing icon to the
        // row's end.
        ToggleText(Modifier.weight(1f), true, description)
        Spacer(Modifier.size(dimensionResource(R.dimen.margin_small)))
        Image(
            painter = painterResource(2131231627),
            contentDescription = if (selected) "email" else "phone",
            modifier = Modifier.size(dimensionResource(R.dimen.margin_medium_large)),
            colorFilter = ColorFilter.tint(colorResource(2131100684))
        )
    }
}
