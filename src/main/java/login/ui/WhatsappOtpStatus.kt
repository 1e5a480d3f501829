package login.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import app.quicksand.ActionText
import app.quicksand.ErrorText
import app.quicksand.HelpText
import com.dorrino.b2b.R
import com.dorrino.b2b.components.login.model.OTPWhatsappStatus

/**
 * The "get the code on WhatsApp" line under the OTP boxes: a link that sends the code (SEND) or
 * sends it again (RESEND), the seconds left before it may be asked again (DISABLED), or a note that
 * sending failed with the link to try again (FAILED). [callback] asks for the code.
 */
@Composable
fun showWhatsappOtpStatus(
    whatsappOTPStatus: OTPWhatsappStatus,
    disabledDurationLeft: Int,
    callback: () -> Unit
) {
    Column(modifier = Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
        when (whatsappOTPStatus) {
            OTPWhatsappStatus.SEND -> ActionText(
                modifier = Modifier,
                bold = true,
                text = stringResource(R.string.get_otp_on_whatsapp),
                color = colorResource(R.color.token_green_text),
                onClick = callback
            )
            OTPWhatsappStatus.RESEND -> ActionText(
                modifier = Modifier,
                bold = true,
                text = stringResource(R.string.resend_otp_on_whatsapp),
                color = colorResource(R.color.token_green_text),
                onClick = callback
            )
            OTPWhatsappStatus.DISABLED -> HelpText(
                modifier = Modifier,
                text = stringResource(R.string.resend_otp_on_whatsapp_in, disabledDurationLeft),
                color = colorResource(R.color.grey_help_text),
                textAlign = TextAlign.Center
            )
            OTPWhatsappStatus.FAILED -> {
                ErrorText(
                    errorMessage = stringResource(R.string.otp_on_whatsapp_failed),
                    textAlign = TextAlign.Center
                )
                ActionText(
                    modifier = Modifier,
                    bold = true,
                    text = stringResource(R.string.resend_otp_on_whatsapp),
                    color = colorResource(R.color.token_green_text),
                    onClick = callback
                )
            }
        }
    }
}
