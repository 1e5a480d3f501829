package app.login.ui2

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.text.input.TextFieldValue

import com.dorrino.b2b.components.login.model.CountryData
import com.dorrino.b2b.components.login.model.EnterEmailNumberScreenUiState

/**
 * Holds every argument of the email/number screen so it can be recomposed later as a Composer
 * lambda with the same inputs.
 */
class PasswordFormContent(
    val emailNumberField: TextFieldValue,
    val emailNumberError: String,
    val isLoadingCheck: Boolean,
    val isPhoneNumberMode: Boolean,
    val screenUiState: EnterEmailNumberScreenUiState,
    val isNativePasswordEnabled: Boolean,
    val submitPress: Boolean,
    val searchField: TextFieldValue,
    val countryData: List<CountryData>,
    val selectedCountry: CountryData,
    val onCountrySelected: (CountryData) -> Unit,
    val onSearchQueryChange: (TextFieldValue) -> Unit,
    val countryCodeDropdownExpanded: (Boolean) -> Unit,
    val focusCountryCodeField: () -> Unit,
    val interruptSession: () -> Unit,
    val focusEmailNumberField: () -> Unit,
    val passwordField: (TextFieldValue) -> Unit,
    val onSubmit: () -> Unit,
    val onEmailNumberSubmit: () -> Unit,
    val emailFieldFocusRequester: () -> Unit,
    val onEmailNumberFocusChanged: (Boolean) -> Unit,
    val onEmailErrorChange: (String) -> Unit,
    val onPhoneErrorChange: (String) -> Unit,
    val onLoginPress: () -> Unit,
    val entities: Int,
    val realTime: Int,
    val stamp: Int) : (Composer, Int) -> Unit {

    // Recomposes the email/number screen with the captured arguments.
    override fun invoke(composer: Composer, changed: Int) {

        // Arguments are passed in the screen's declared order, then the composer and three
        // change-flag ints. The first flag gets its lowest bit forced to 1 before
        // updateChangedFlags, and the other two are passed through updateChangedFlags unchanged.
        EnterEmailNumberScreen(
            emailNumberField,
            emailNumberError,
            isLoadingCheck,
            isPhoneNumberMode,
            screenUiState,
            isNativePasswordEnabled,
            submitPress,
            searchField,
            countryData,
            selectedCountry,
            onCountrySelected,
            onSearchQueryChange,
            countryCodeDropdownExpanded,
            focusCountryCodeField,
            interruptSession,
            focusEmailNumberField,
            passwordField,
            onSubmit,
            onEmailNumberSubmit,
            emailFieldFocusRequester,
            onEmailNumberFocusChanged,
            onEmailErrorChange,
            onPhoneErrorChange,
            onLoginPress,
            composer,
            updateChangedFlags(entities or 1),
            updateChangedFlags(realTime),
            updateChangedFlags(stamp))
    }
}
