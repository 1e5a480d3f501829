package app.login.ui2

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.quicksand.SubtitleText
import com.dorrino.b2b.R
import com.dorrino.b2b.components.login.model.EnterEmailNumberScreenUiState

// The social and call options of the email-or-number screen, drawn in its outlined option button.

/** Google icon and its label, the content of the Google option button. */
@Composable
fun RowScope.GoogleLoginOptionContent() = SocialOptionLambdas.firstOptionContent(this)

/** The Facebook option: the shared option button with the Facebook label and icon. */
@Composable
fun FacebookLoginOption(onFacebookButtonClick: () -> Unit) =
    SocialLoginOptionButton(onClick = onFacebookButtonClick, content = SocialOptionLambdas.thirdOptionContent)

/**
 * The call-support option, shown in place of the Facebook option while the more-options state
 * is on. The screen's state is passed along with it but the button looks the same in every flow.
 */
@Composable
fun CallLoginOption(
    @Suppress("UNUSED_PARAMETER") screenUiState: EnterEmailNumberScreenUiState,
    onCallButtonClick: () -> Unit
) = SocialLoginOptionButton(onClick = onCallButtonClick) {
    Image(
        painter = painterResource(id = R.drawable.support_call_icon),
        contentDescription = stringResource(id = R.string.login_call_support),
        modifier = Modifier.size(dimensionResource(id = R.dimen.spacing_medium))
    )
    SubtitleText(
        Modifier.padding(
            start = dimensionResource(id = R.dimen.spacing_small),
            bottom = dimensionResource(id = R.dimen.social_text_bottom_padding)
        ),
        true,
        stringResource(id = R.string.login_call_support)
    )
}
