/*
 * Calls one of two composables with arguments held in its fields, taking a composer and a changed
 * value as its two inputs. classId 0 passes the four fields to showJournalScreen as padding, nav
 * controller, view model and optional callback. Any other classId reads them as OTP text, screen
 * state, box properties and a value-change handler for OtpInput. A null composer fails the !! in
 * either branch.
 */
package app.dispatch3

import androidx.compose.foundation.layout.PaddingValues
import androidx.navigation.NavHostController
import androidx.compose.runtime.Composer
import widget.otp.OtpBoxProperties
import widget.otp.ScreenState
import app.pin.OtpInput
import androidx.compose.runtime.callComposable
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.text.input.TextFieldValue
import app.journal.ui.DispatchingFunction0
import app.journal.viewmodel2.JournalViewModel

// Recomposition entry for two composables; classId selects which one is called.
class ComposableContentLambda(
    @JvmField val allContent: Any?,
    @JvmField val allData: Any?,
    @JvmField val allEvents: Any?,
    @JvmField val allProps: Function<*>?,
    @JvmField val content: Int,
    @JvmField val classId: Int
) : (Any?, Any?) -> Any? {
    override fun invoke(composer: Any?, changed: Any?): Any? {
        when (this.classId) {
            0 -> {
                composer as Composer?
                changed as Int
                // The flags passed on come from the content field with its lowest bit set by the
                // OR, not from the changed argument, which is only cast.
                showJournalScreen(
                    allContent as PaddingValues,
                    allData as NavHostController,
                    allEvents as JournalViewModel,
                    allProps as DispatchingFunction0?,
                    composer!!,
                    updateChangedFlags(content or 1)
                )
            }
            else -> {
                composer as Composer?
                changed as Int
                val otpText = allContent as TextFieldValue
                val otpInputState = allData as ScreenState
                val colors = allEvents as OtpBoxProperties
                val onValueChange = allProps as (TextFieldValue) -> Unit
                callComposable(composer!!) { OtpInput(otpText, otpInputState, colors, onValueChange) }
            }
        }
        return Unit
    }
}
