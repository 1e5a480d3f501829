/*
 * Confirms a password reset, says where the reset message was sent, and hands control back through
 * a single action. The system back gesture and the bottom button both call that same action, so
 * either way of leaving the screen behaves the same. All content is stacked against the bottom of
 * the padded column.
 */
package app.login.ui2

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import app.quicksand.HeadlineText
import app.quicksand.ToggleText
import app.ui.actions.ActionWrapper
import com.dorrino.b2b.R
import ui.buttons.IconTextButton

@Composable
fun ResetPasswordSuccess(
    isWhatsapp: Boolean,
    recipient: String,
    countryCode: String,
    action: ActionWrapper
) {
    // Intercepts back while this screen is composed. Without it, back would leave the screen
    // without running action.
    BackHandler {
        action()
    }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(dimensionResource(R.dimen.margin_default)),
        verticalArrangement = Arrangement.Bottom,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painter = painterResource(R.drawable.ic_password_reset_success),
            contentDescription = "Success Check",
            modifier = Modifier
                .size(dimensionResource(R.dimen.success_icon_size))
                .clip(CircleShape)
        )
        HeadlineText(
            modifier = Modifier.padding(top = dimensionResource(R.dimen.margin_default)),
            text = stringResource(R.string.text_enter_password_to_login),
        )
        // Subtitle choice: isWhatsapp true uses the WhatsApp string with recipient. Otherwise
        // countryCode "91" uses enter_password_we_send with code and recipient, and any other code
        // uses the fixed English text. For example, isWhatsapp false, countryCode "44" and
        // recipient "7700" give the fixed text with "+44 7700".
        val subtitle = if(isWhatsapp) {
            stringResource(R.string.enter_password_we_send_on_whatsapp, recipient)
        }else {
            // This is an exact string match with no plus sign, so "+91" or "091" takes the
            // fixed-text branch.
            if(countryCode != "91") {
                "We’ve sent a reset link to your WhatsApp linked to phone number +$countryCode $recipient. If you haven’t received the link, please try to reset your password again in a few minutes. You can also reach out to our care team at support@wellness.example."
            }else {
                stringResource(R.string.enter_password_we_send, countryCode, recipient)
            }
        }
        // The subtitle is centered because it can wrap over several lines under the centered icon
        // and headline.
        ToggleText(
            modifier = Modifier.padding(top = dimensionResource(R.dimen.margin_large)),
            text = subtitle,
            textAlign = TextAlign.Center
        )
        val text = stringResource(R.string.reset_password_login_btn)
        IconTextButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = dimensionResource(R.dimen.margin_default)),
            buttonText = text,
            onClick = {
                action()
            }
        )
    }
}
