package app.login.ui2

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.text.input.TextFieldValue
import com.dorrino.b2b.components.login.model.CountryData

/**
 * Holds all EnterEmailNumberScreen arguments so the screen can be re-invoked with identical
 * inputs.
 */
class EmailNumberFieldLambda(
    val isEmailMode: Boolean,
    val emailNumberField: TextFieldValue,
    val emailNumberError: String,
    val isEnabled: Boolean,
    val isLoading: Boolean,
    val countryCodeField: TextFieldValue,
    val countries: List<CountryData>,
    val selectedCountry: CountryData,
    val onCountrySelected: (TextFieldValue) -> Unit,
    val onDismiss: () -> Unit,
    val onEmailChanged: (TextFieldValue) -> Unit,
    val onNumberChanged: (TextFieldValue) -> Unit,
    val onCountryChanged: (TextFieldValue) -> Unit,
    val onNext: () -> Unit,
    val onBack: () -> Unit,
    val changedFlags: Int,
    val changedFlags2: Int,
    val defaultFlags: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // Bit 1 forces recomposition of the first flags word. defaultFlags is passed through
        // unchanged, so omitted parameters keep their default-argument handling.
        val it1: Int = updateChangedFlags(changedFlags or 1)
        val it2: Int = updateChangedFlags(changedFlags2)
        EnterEmailNumberScreen(isEmailMode, emailNumberField, emailNumberError, isEnabled, isLoading,
            countryCodeField, countries, selectedCountry, onCountrySelected, onDismiss, onEmailChanged, onNumberChanged, onCountryChanged, onNext, onBack, composer,
            it1, it2, defaultFlags)
    }
}
