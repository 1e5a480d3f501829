/*
 * Builds the password screens of the profile area. UpdatePasswordScreen wraps
 * UpdatePasswordContent in a ComposeSection and takes the title, the loading flag and whether rule
 * errors show from UpdatePasswordState. PasswordStrengthSection turns the state's score and bar
 * colour into an animated progress bar with a label and a message. ResetPasswordContent is the
 * card that confirms a reset link was sent, with wording chosen by channel and country code. The
 * UpdatePasswordComposables object gives each screen a static entry that takes an explicit
 * Composer and forwards its arguments, reordered, through callComposable.
 */
package app.profile.ui

import androidx.activity.compose.BackHandler
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.dorrino.b2b.R
import com.dorrino.b2b.components.profileRevamp.model.UpdatePasswordState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.callComposable
import app.quicksand.BodyText
import app.quicksand.CaptionText
import app.quicksand.HeaderText
import app.quicksand.LabelText

/**
 * Parameter names do not match their use here. onCurrentPasswordChange feeds the
 * sign-out-from-all-devices switch, and onTogglePasswordVisibility is the back action for both the
 * system back gesture and the section's back control. The new-password and confirm-password
 * handlers are wrapped in lambdas that pass the typed value straight through.
 */
@Composable
fun UpdatePasswordScreen(
    updatePasswordState: UpdatePasswordState,
    onCurrentPasswordChange: () -> Any?,
    onNewPasswordChange: (Any?) -> Any?,
    onConfirmPasswordChange: (Any?) -> Any?,
    onSubmit: () -> Unit,
    onForgotPassword: () -> Unit,
    onTogglePasswordVisibility: () -> Unit,
    onDismiss: () -> Unit,
) {
    // Registering BackHandler here makes system back run the same callback as the section's back
    // control instead of the default back-stack pop.
    BackHandler { onTogglePasswordVisibility() }
    // A broken password rule (length, case, number or symbol) shows its message under the new
    // password; a mismatch alone shows under the confirmation field.
    val showValidationErrors = updatePasswordState.passwordValidationState.isLengthError ||
            updatePasswordState.passwordValidationState.isCaseError ||
            updatePasswordState.passwordValidationState.isNumberOrSymbolError
    // Loading state follows isPasswordUpdateInProgress; submit and cancel (forgot-password slot:
    // the route pops the back stack) map to the primary and secondary actions.
    ComposeSection(
        onBack = onTogglePasswordVisibility,
        title = if (updatePasswordState.isUpdatePasswordFlow) stringResource(R.string.update_password) else stringResource(R.string.reset_password),
        isLoading = updatePasswordState.isPasswordUpdateInProgress,
        onPrimaryClick = onSubmit,
        onSecondaryClick = onForgotPassword,
        content = {
            UpdatePasswordContent(
                state = updatePasswordState,
                showValidationErrors = showValidationErrors,
                onNewPasswordChange = { onNewPasswordChange(it) },
                onConfirmPasswordChange = { onConfirmPasswordChange(it) },
                onDismissResetDialog = onDismiss,
                onSignOutFromAllDevicesChange = { onCurrentPasswordChange() }
            )
        }
    )
}

/**
 * The bar fill is the score divided by 100, clamped to 0..1 and eased over 1500 ms. A score of 45
 * fills to 0.45, a score of 130 stops at 1.0, and any negative score shows an empty bar.
 */
@Composable
fun PasswordStrengthSection(
    updatePasswordState: UpdatePasswordState
) {
    // Read here because getPasswordStrengthMessage needs a Context to build its text.
    val context = LocalContext.current
    val progress by animateFloatAsState(
        targetValue = (updatePasswordState.passwordScore / 100f).coerceIn(0f, 1f),
        animationSpec = tween(durationMillis = 1500),
        label = "progress"
    )
    // The bar colour fades over 200 ms when passwordBarColor changes, while the strength label
    // uses colorResource directly and switches at once.
    val color by animateColorAsState(
        targetValue = colorResource(updatePasswordState.passwordBarColor),
        animationSpec = tween(durationMillis = 200),
        label = "color"
    )
    Column(
        modifier = Modifier.fillMaxWidth()
    ) {
        // Strength label
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.spacing_small)),
        ) {
            LabelText(
                text = stringResource(R.string.password_strength),
            )
            LabelText(
                isBold = true,
                text = updatePasswordState.passwordStrength.label,
                color = colorResource(updatePasswordState.passwordBarColor)
            )
        }
        // Progress goes in as a lambda that reads the animated value. The 1500 ms fill and the 200
        // ms colour animate independently, so the colour can settle before the fill does.
        LinearProgressIndicator(
            progress = { progress },
            modifier = Modifier
                .fillMaxWidth()
                .padding(dimensionResource(R.dimen.spacing_small))
                .height(dimensionResource(R.dimen.spacing_small))
                .clip(RoundedCornerShape(dimensionResource(R.dimen.spacing_xsmall))),
            color = color,
            trackColor = colorResource(R.color.progress_track),
            strokeCap = StrokeCap.Round
        )
        Spacer(modifier = Modifier.fillMaxWidth().height(dimensionResource(R.dimen.spacing_small)))
        CaptionText(
            modifier = Modifier.fillMaxWidth(),
            text = updatePasswordState.getPasswordStrengthMessage(context),
        )
    }
}

/**
 * Shows the confirmation card after a reset request: a header with a close icon that calls
 * onResetClick, a divider, then a success icon, a title and a description of where the link went.
 */
@Composable
fun ResetPasswordContent(
    isActionParam: Boolean,
    recipient: String,
    countryCode: String,
    onResetClick: () -> Unit
) {
    // Email resets (isActionParam true) use the reset_sent_to resource with the recipient. Phone
    // resets branch on an exact string match: countryCode "91" uses a localised resource, while
    // any other value, including "+91" or " 91", gets the built-in English WhatsApp text. For
    // example, "44" yields "+44 " followed by the recipient.
    val descriptionText : String = if(isActionParam){
        stringResource(R.string.reset_sent_to, recipient)
    } else {
        // Numbers outside country code 91 get the WhatsApp message
        if(countryCode != "91"){
            "We’ve sent a reset link to your WhatsApp linked to phone number +"+countryCode+" "+ recipient +". If you haven’t received the link, please try to reset your password again in a few minutes. You can also reach out to our care team at support@care.example."
        } else {
            // The resource receives the country code first and the recipient second.
            stringResource(R.string.reset_sent_to_indian, countryCode, recipient)
        }
    }
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = dimensionResource(R.dimen.spacing_medium))
            .clip(RoundedCornerShape(dimensionResource(R.dimen.spacing_large)))
            .background(Color.White)
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(dimensionResource(R.dimen.spacing_large)),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            HeaderText(
                modifier = Modifier
                    .weight(1f)
                    .padding(start = dimensionResource(R.dimen.spacing_xsmall)),
                isBold = true,
                text = "Reset Password",
            )
            // Size comes before padding, so the clip and the click area cover only the icon inside
            // the small spacing. A tap anywhere in that circle runs onResetClick.
            Image(
                painter = painterResource(R.drawable.ic_close),
                contentDescription = stringResource(R.string.close),
                modifier = Modifier
                    .size(dimensionResource(R.dimen.icon_size_small))
                    .padding(dimensionResource(R.dimen.spacing_small))
                    .clip(CircleShape)
                    .clickable { onResetClick() },
                colorFilter = ColorFilter.tint(colorResource(R.color.icon_tint))
            )
        }
        // A 1 dp tall spacer filled with the divider colour draws the rule between the header and
        // the body.
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .height(1.dp)
                .background(colorResource(R.color.divider))
        )
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(dimensionResource(R.dimen.spacing_medium)),
            verticalArrangement = Arrangement.Bottom,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Image(
                painter = painterResource(R.drawable.ic_success),
                contentDescription = "Success Check",
                modifier = Modifier
                    .size(dimensionResource(R.dimen.icon_size_large))
                    .clip(CircleShape)
            )
            HeaderText(
                modifier = Modifier.padding(top = dimensionResource(R.dimen.spacing_medium)),
                isBold = true,
                text = stringResource(R.string.reset_success_title),
            )
            BodyText(
                modifier = Modifier.padding(top = dimensionResource(R.dimen.spacing_xsmall)),
                text = descriptionText,
                textAlign = TextAlign.Center
            )
        }
    }
}

/**
 * The update-password screen and the reset-link card in the compiled form the navigation route
 * and the dashboard dialog call. The route hands over, in order: the new-password and
 * confirm-password handlers, the sign-out-from-all-devices toggle, the submit action, the
 * forgot-password and back navigations, and the dismissal of the reset-sent card.
 */
object UpdatePasswordComposables {

    /**
     * Forwards to UpdatePasswordScreen in a changed order. onSignOutAllDevicesToggle fills the
     * screen's second slot, so it drives the sign-out switch, and onBack lands in the slot the
     * screen uses for system back and the section's back control.
     */
    @JvmStatic
    fun invoke(
        updatePasswordState: UpdatePasswordState,
        onNewPasswordChange: (Any?) -> Any?,
        onConfirmPasswordChange: (Any?) -> Any?,
        onSignOutAllDevicesToggle: () -> Any?,
        onSubmit: () -> Unit,
        onForgotPassword: () -> Unit,
        onBack: () -> Unit,
        onDismiss: () -> Unit,
        composer: Composer,
        changed: Int
    ) {
        callComposable(composer) {
            UpdatePasswordScreen(
                updatePasswordState,
                onSignOutAllDevicesToggle,
                onNewPasswordChange,
                onConfirmPasswordChange,
                onSubmit,
                onForgotPassword,
                onBack,
                onDismiss
            )
        }
    }

    /**
     * isEmail becomes the isActionParam choice between email and phone wording, and onClose is
     * wired to the card's close icon.
     */
    @JvmStatic
    fun resetPasswordContent(
        isEmail: Boolean,
        recipient: String,
        countryCode: String,
        onClose: () -> Unit,
        composer: Composer,
        changed: Int
    ) {
        callComposable(composer) { ResetPasswordContent(isEmail, recipient, countryCode, onClose) }
    }
}
