/*
 * Chooses by kind among three composable screens and runs the chosen one through callComposable
 * with the given composer. Kind 0 gives the journal screen, kind 1 gives an intro screen with a
 * header, a body and a call-to-action, and any other value gives an OTP input. Three stored values
 * and one function-typed value supply each screen's arguments. Each value is cast to the type that
 * screen expects, so a wrongly built instance fails with ClassCastException at invoke time.
 */
package app.journal.ui

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composer
import androidx.compose.runtime.callComposable
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.TextFieldValue
import app.zenlemex.ZenleMexIntroCompose
import app.dispatch3.NavigationAction
import app.dispatch3.ResultHandler
import app.journal.viewmodel.JournalEntryViewModel
import widget.otp.OtpBoxProperties
import widget.otp.ScreenState
import app.pin.OtpInput

class ComposableSectionLambda(
    val captured1: Any?,
    val captured2: Any?,
    val captured3: Any?,
    val modifier: Function<*>,
    val changedFlags: Int,
    val kind: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(p1: Composer, p2: Int) = when (kind) {
        0 -> {
            val paddingValues = captured1 as PaddingValues
            val viewModel = captured2 as JournalEntryViewModel
            val resultHandler = captured3 as ResultHandler
            val navigationAction = modifier as NavigationAction
            callComposable(p1) { JournalScreen(paddingValues, viewModel, resultHandler, navigationAction) }
        }
        1 -> {
            val header = captured1 as String
            val body = captured2 as AnnotatedString
            val cta = captured3 as String
            val onCtaClick = modifier as () -> Unit
            callComposable(p1) { ZenleMexIntroCompose(header, body, cta, onCtaClick) }
        }
        else -> {
            val otpText = captured1 as TextFieldValue
            val otpInputState = captured2 as ScreenState
            val otpBoxProperties = captured3 as OtpBoxProperties
            val onValueChange = modifier as (TextFieldValue) -> Unit
            callComposable(p1) { OtpInput(otpText, otpInputState, otpBoxProperties, onValueChange) }
        }
    }
}
