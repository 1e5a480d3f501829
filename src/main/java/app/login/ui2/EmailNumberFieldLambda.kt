package app.login.ui2

import androidx.compose.runtime.Composer
import androidx.compose.runtime.callComposable
import androidx.compose.ui.text.input.TextFieldValue
import com.dorrino.b2b.components.login.model.CountryData

/**
 * Holds all PhoneNumberInput arguments so the email/number input can be re-invoked with identical
 * inputs. The fields follow PhoneNumberInput's parameters in order.
 */
class EmailNumberFieldLambda(
    val isEmailMode: Boolean,
    val emailNumberField: TextFieldValue,
    val emailNumberError: String,
    val isEnabled: Boolean,
    val isLoading: Boolean,
    val countryCodeField: TextFieldValue,
    val countries: List<CountryData>,
    val selectedCountry: CountryData?,
    val onEmailChanged: (String) -> Unit,
    val onAction: () -> Unit,
    val onCountryPickerVisibilityChange: (Boolean) -> Unit,
    val onCountrySelected: (CountryData) -> Unit,
    val onNumberChanged: (TextFieldValue) -> Unit,
    val onSubmit: () -> Unit,
    val onBack: () -> Unit,
    val changedFlags: Int,
    val changedFlags2: Int,
    val defaultFlags: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // PhoneNumberInput is an ordinary composable, so it runs through the shared helper with this
        // composer; every argument is passed, so the captured change and default flags are not
        // needed.
        callComposable(composer) {
            PhoneNumberInput(isEmailMode, emailNumberField, emailNumberError, isEnabled, isLoading,
                countryCodeField, countries, selectedCountry, onEmailChanged, onAction,
                onCountryPickerVisibilityChange, onCountrySelected, onNumberChanged, onSubmit, onBack)
        }
    }
}
