/*
 * Adapts UpdatePhoneNumberScreen to a composable lambda: the constructor captures the phone-number
 * state and ten callbacks, and each invoke calls the screen with them and the given composer. The
 * changed flags passed on come from the captured changedFlags, not from invoke's own changed
 * argument. The file-level suppression permits the call to updateChangedFlags from the Compose
 * runtime.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.profile.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import app.callbacks2.ButtonBorderStyle
import com.dorrino.b2b.components.profileRevamp.model.UpdatePhoneNumberState
import profile.revamp.navigation.ProfileSaveActions
import profile.revamp.navigation.ProfileRevampVoidCallback
import profile.revamp.navigation.ProfileRevampValueActions
import profile.revamp.navigation.ProfileRevampTextHandler
import profile.revamp.navigation.ProfileRevampSaveActions
import profile.revamp.navigation.ProfileRevampPasswordCallback
import profile.revamp.navigation.NavControllerActions

internal class UpdatePhoneNumberScreenLambda(
    private val phoneNumberState: UpdatePhoneNumberState,
    private val onBack: ProfileRevampValueActions,
    private val onSubmit: ProfileSaveActions,
    private val onCountryChange: ProfileRevampSaveActions,
    private val onPhoneChange: NavControllerActions,
    private val onVerify: ButtonBorderStyle,
    private val onResend: ProfileRevampTextHandler,
    private val onSkip: ProfileRevampSkipCallback,
    private val onDone: ProfileRevampVoidCallback,
    private val onError: ProfileRevampPasswordCallback,
    private val changedFlags: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // Setting the lowest bit of changedFlags, which the Compose runtime treats as a forced
        // recompose, makes the screen run its body instead of skipping.
        UpdatePhoneNumberScreen(
            phoneNumberState,
            onBack,
            onSubmit,
            onCountryChange,
            onPhoneChange,
            onVerify,
            onResend,
            onSkip,
            onDone,
            onError,
            composer,
            updateChangedFlags(changedFlags or 1)
        )
    }
}
