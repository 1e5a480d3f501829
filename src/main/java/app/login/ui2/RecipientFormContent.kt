/*
 * Captures every argument of one RecipientFormFields call, plus three change masks, so that the
 * call can be run again. invoke repeats the call with the same values, the composer it receives
 * and adjusted masks. Its (Composer, Int) shape is the form Compose uses to re-run a scope.
 */
package app.login.ui2

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import com.dorrino.b2b.components.login.model.RecipientType
import app.callbacks2.EventCallback
import app.login.ui.LoginSignupFieldUpdateAction
import app.login.ui.LoginSignupNavigationAction
import app.login.ui.LoginSignupStateAction
import app.login.ui.LoginSignupTextHandler
import app.login.ui.LoginTextChangeHandler
import app.login.ui.PasswordFieldHandler
import app.journal.ui.DispatchingLambda
import app.journal.ui.ScreenActionLambda2

/**
 * Fields follow RecipientFormFields's parameter order. Go by each field's type rather than its
 * name; for example, modifier is typed as LoginSignupNavigationAction, not as a Modifier.
 */
class RecipientFormContent(
    val recipient: String,
    val recipientName: String?,
    val recipientCountryCode: String,
    val recipientType: RecipientType,
    val firstNameField: androidx.compose.ui.text.input.TextFieldValue,
    val firstNameFieldError: String,
    val lastNameField: androidx.compose.ui.text.input.TextFieldValue,
    val lastNameFieldError: String,
    val firstNameEnabled: Boolean,
    val lastNameEnabled: Boolean,
    val checkBoxChecked: Boolean,
    val checkBoxError: String,
    val isNameEditable: Boolean,
    val hasNextStep: Boolean,
    val formState: ScreenActionLambda2,
    val onFirstNameChanged: LoginTextChangeHandler,
    val onLastNameChanged: LoginSignupTextHandler,
    val onCheckBoxChanged: PasswordFieldHandler,
    val onContinue: EventCallback,
    val onFocusChanged: LoginSignupFieldUpdateAction,
    val modifier: LoginSignupNavigationAction,
    val onSubmit: LoginSignupStateAction,
    val theme: DispatchingLambda,
    val changed: Int,
    val changed1: Int,
    val changed2: Int
) : Function2<Composer, Int, Unit> {
    // Recomposes the form with the captured arguments and updated change flags.
    override fun invoke(
        composer: Composer,
        il: Int
    ) {
        // OR-ing 1 sets the lowest bit of the first mask, which Compose reads as forcing the call
        // to run rather than skip. The other two masks only pass through updateChangedFlags.
        val rem = updateChangedFlags(this.changed or 1)
        val rem2 = updateChangedFlags(this.changed1)
        val rem3 = updateChangedFlags(this.changed2)
        // The il argument is never read; only the captured masks are used. Keep the arguments in
        // this order, because the masks encode change bits by parameter position across three
        // Ints.
        RecipientFormFields(
            this.recipient,
            this.recipientName,
            this.recipientCountryCode,
            this.recipientType,
            this.firstNameField,
            this.firstNameFieldError,
            this.lastNameField,
            this.lastNameFieldError,
            this.firstNameEnabled,
            this.lastNameEnabled,
            this.checkBoxChecked,
            this.checkBoxError,
            this.isNameEditable,
            this.hasNextStep,
            this.formState,
            this.onFirstNameChanged,
            this.onLastNameChanged,
            this.onCheckBoxChanged,
            this.onContinue,
            this.onFocusChanged,
            this.modifier,
            this.onSubmit,
            this.theme,
            composer,
            rem,
            rem2,
            rem3
        )
    }
}
