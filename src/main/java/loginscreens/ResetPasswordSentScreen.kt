package loginscreens

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import com.dorrino.b2b.R

/**
 * Shown after a reset link went out: the success mark, where the link was sent and one button back
 * to login. System back runs the same [onLogin], so the user never lands on the reset form again.
 * An email recipient is shown as it is; a phone number gets its country code in front.
 */
@Composable
fun ResetPasswordSentScreen(
    isEmail: Boolean,
    recipient: String,
    countryCode: String,
    onLogin: () -> Unit,
) {
    BackHandler { onLogin() }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(dimensionResource(R.dimen.margin_default)),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painter = painterResource(R.drawable.ic_password_reset_success),
            contentDescription = "Success Check",
            modifier = Modifier
                .size(dimensionResource(R.dimen.success_icon_size))
                .clip(CircleShape)
        )
        Text(
            modifier = Modifier.padding(top = dimensionResource(R.dimen.margin_default)),
            text = stringResource(R.string.text_enter_password_to_login),
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center
        )
        val description = if (isEmail) {
            stringResource(R.string.reset_sent_to, recipient)
        } else {
            stringResource(R.string.reset_sent_to_indian, countryCode, recipient)
        }
        Text(
            modifier = Modifier.padding(top = dimensionResource(R.dimen.margin_large)),
            text = description,
            textAlign = TextAlign.Center
        )
        Button(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = dimensionResource(R.dimen.margin_default)),
            onClick = onLogin
        ) {
            Text(text = stringResource(R.string.reset_password_login_btn))
        }
    }
}
