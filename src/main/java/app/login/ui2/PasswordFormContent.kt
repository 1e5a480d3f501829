package app.login.ui2

import androidx.compose.runtime.Composer
import androidx.compose.runtime.callComposable
import androidx.compose.ui.text.input.TextFieldValue

import com.dorrino.b2b.components.login.model.CountryData
import com.dorrino.b2b.components.login.model.EnterEmailNumberScreenUiState

/**
 * Holds every argument of the email/number screen so it can be recomposed later as a Composer
 * lambda with the same inputs. The fields follow EnterEmailNumberScreen's parameters in order.
 */
class PasswordFormContent(
    val emailNumberField: TextFieldValue,
    val emailNumberError: String,
    val showCallOption: Boolean,
    val isProceedButtonActionLoading: Boolean,
    val screenUiState: EnterEmailNumberScreenUiState,
    val showEmailUnverifiedDialog: Boolean,
    val showCountryCodeBottomSheet: Boolean,
    val searchField: TextFieldValue,
    val countryData: List<CountryData>,
    val selectedCountryData: CountryData?,
    val onSearchCountryCodeValueChange: (TextFieldValue) -> Unit,
    val onCountryCodeSelected: (CountryData) -> Unit,
    val onBackButtonClick: () -> Unit,
    val onHeaderActionClick: () -> Unit,
    val onFacebookButtonClick: () -> Unit,
    val onEmailOrNumberValueChange: (TextFieldValue) -> Unit,
    val onProceedButtonClick: () -> Unit,
    val onCallButtonClick: () -> Unit,
    val onGoogleButtonClick: () -> Unit,
    val onSSOButtonClick: () -> Unit,
    val onEmailUnverifiedDialogDismiss: () -> Unit,
    val onContactSupportClick: () -> Unit,
    val onCountryCodeClick: () -> Unit,
    val onClearContryCodeSearch: () -> Unit,
    val entities: Int,
    val realTime: Int,
    val stamp: Int) : (Composer, Int) -> Unit {

    // Recomposes the email/number screen with the captured arguments.
    override fun invoke(composer: Composer, changed: Int) {

        // The screen is an ordinary composable here, so it runs through the shared helper with
        // this composer; the captured change flags (entities, realTime, stamp) are not needed for
        // that call.
        callComposable(composer) {
            EnterEmailNumberScreen(
                emailNumberField,
                emailNumberError,
                showCallOption,
                isProceedButtonActionLoading,
                screenUiState,
                showEmailUnverifiedDialog,
                showCountryCodeBottomSheet,
                searchField,
                countryData,
                selectedCountryData,
                onSearchCountryCodeValueChange,
                onCountryCodeSelected,
                onBackButtonClick,
                onHeaderActionClick,
                onFacebookButtonClick,
                onEmailOrNumberValueChange,
                onProceedButtonClick,
                onCallButtonClick,
                onGoogleButtonClick,
                onSSOButtonClick,
                onEmailUnverifiedDialogDismiss,
                onContactSupportClick,
                onCountryCodeClick,
                onClearContryCodeSearch)
        }
    }
}
