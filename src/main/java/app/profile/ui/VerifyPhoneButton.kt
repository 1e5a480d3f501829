package app.profile.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import app.quicksand.ClickablePhraseText
import com.dorrino.b2b.R

/**
 * The verify prompt shown beside an unverified phone number, in the link colour; the tap is
 * handled by the phone row around it.
 */
@Composable
fun VerifyPhoneButton() {
    ClickablePhraseText(
        isBold = true,
        text = stringResource(R.string.verify_phone_button),
        color = colorResource(2131100684),
    )
}
