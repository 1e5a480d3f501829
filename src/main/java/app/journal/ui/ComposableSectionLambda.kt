package app.journal.ui

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.TextFieldValue
import app.components.InfoCard
import app.dispatch3.NavigationAction
import app.journal.actions.ResultHandler
import app.journal.viewmodel.JournalEntryViewModel
import widget.otp.OtpBoxProperties
import app.otp.model.OtpInputState
import app.otp.ui.OtpInputField

/**
 * The modifier slot actually carries a callback whose type depends on kind: a NavigationAction, a
 * CtaClickAction, or a TextFieldValue handler.
 */
class ComposableSectionLambda(
    val captured1: Any?,
    val captured2: Any?,
    val captured3: Any?,
    val modifier: Function<*>,
    val changedFlags: Int,
    val kind: Int,
) : (Composer, Int) -> Unit {
    /**
     * Each branch forces bit 1 into the stored changed flags and ignores the incoming p2.
     */
    override fun invoke(p1: Composer, p2: Int) = when (kind) {
        0 -> {
            val paddingValues = captured1 as PaddingValues
            LibraryScreen(paddingValues, captured2 as JournalEntryViewModel, captured3 as ResultHandler, modifier as NavigationAction, p1, updateChangedFlags(changedFlags or 1))
        }
        1 -> {
            val header = captured1 as String
            val body = captured2 as AnnotatedString
            val cta = captured3 as String
            InfoCard(header, body, cta, modifier as CtaClickAction, p1, updateChangedFlags(changedFlags or 1))
        }
        else -> {
            val otpText = captured1 as TextFieldValue
            val otpInputState = captured2 as OtpInputState
            val otpBoxProperties = captured3 as OtpBoxProperties
            OtpInputField(otpText, otpInputState, otpBoxProperties, modifier as (TextFieldValue) -> Unit, p1, updateChangedFlags(changedFlags or 1))
        }
    }
}
