/*
 * Shows the phone row of the account section. A blank phone number shows placeholder text.
 * Otherwise it shows the number in bold, followed by a verified badge when isPhoneVerified is
 * true, or a verify button when it is not.
 */
package app.profile.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.quicksand.ClickablePhraseText
import com.dorrino.b2b.components.profileRevamp.model.ProfileAccountAndSecurityState

@Composable
fun PhoneNumberContent(
    state: ProfileAccountAndSecurityState,
) {
    // isBlank() also treats a number made only of whitespace as missing.
    if (state.phone.isBlank()) {
        ClickablePhraseText(
            text = stringResource(2132019397),
            color = colorResource(2131100691),
        )
    } else {
        Row(
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // With countryCode "1" and phone "5550100" this shows "+1 5550100". weight(1f, fill =
            // false) lets a long number shrink so the badge or button keeps its space, and a short
            // number is not stretched.
            ClickablePhraseText(
                modifier = Modifier.weight(1f, fill = false),
                isBold = true,
                text = "+" + state.countryCode + " " + state.phone,
                color = colorResource(2131100693),
            )
            Spacer(modifier = Modifier.size(dimensionResource(2131166645)))
            if (state.isPhoneVerified) {
                Image(
                    painter = painterResource(2131232283),
                    contentDescription = stringResource(2132019398),
                    modifier = Modifier.size(dimensionResource(2131166636)),
                )
            } else {
                VerifyPhoneButton()
            }
        }
    }
}
