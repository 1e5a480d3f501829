package loginscreens

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import app.dialogs.LoadingDotOverlay
import app.quicksand.BodyText
import com.dorrino.b2b.components.login.model.CountryData
import login.ui.LoginSignupEditText
import login.ui.LoginSignupHeader
import login.ui.SelectCountryCodeBottomSheet

/**
 * The country step of the email-or-number entry: the number as typed ([countryNumber], with its
 * error) behind the selected country's code and flag, the line [emailNumberString] saying where
 * the code will be sent, and the country-code sheet while [isBottomSheetVisible].
 *
 * A tap on the code, or dismissing the sheet, calls [onSearchFieldChange], which shows or hides
 * the sheet. In the sheet the search text goes to [onValueChange] and its clear icon to [onClear];
 * a picked country goes to [onCountrySelect] (the entry's country, the sheet closes) and to
 * [onLogin], which carries it over to the second email-or-number form. [onSignUp] takes the terms
 * box of the sign-up form, which this step does not show. Back goes to [onBackClick].
 */
@Composable
fun EnterEmailNumberCountrySheetScreen(
    countryNumber: TextFieldValue,
    countryError: String,
    countryLoading: Boolean,
    emailNumberString: Int,
    selectedCountry: CountryData?,
    isBottomSheetVisible: Boolean,
    searchField: TextFieldValue,
    countryList: List<CountryData>,
    onCountrySelect: (CountryData) -> Unit,
    onClear: () -> Unit,
    onLogin: (CountryData) -> Unit,
    onSignUp: (Boolean) -> Unit,
    onBackClick: () -> Unit,
    onValueChange: (TextFieldValue) -> Unit,
    onSearchFieldChange: () -> Unit,
) {
    BackHandler { onBackClick() }
    Box(modifier = Modifier.fillMaxSize()) {
        Column(
            modifier = Modifier
                .background(Color.White)
                .fillMaxSize()
                .padding(dimensionResource(2131166636))
        ) {
            LoginSignupHeader(
                imageUrl = "",
                showBackButton = true,
                showOrgLogo = false,
                onBackClick = onBackClick,
                showHeaderAction = false,
                onHeaderActionClick = {},
                header = "",
                subHeader = ""
            )
            BodyText(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = dimensionResource(2131166658)),
                text = stringResource(emailNumberString),
                color = colorResource(2131100692)
            )
            Spacer(Modifier.size(dimensionResource(2131166636)))
            // The number itself is edited on the entry screen; here only its country changes.
            LoginSignupEditText(
                textFieldValue = countryNumber,
                textFieldError = countryError,
                onValueChange = {},
                placeHolderText = "",
                isPhoneNumber = true,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone),
                enabled = false,
                alwaysShowCountryCode = true,
                countryCode = selectedCountry?.phone?.firstOrNull() ?: "+91",
                countryFlag = selectedCountry?.emoji ?: "",
                onCountryCodeClick = { onSearchFieldChange() }
            )
        }
        if (countryLoading) {
            LoadingDotOverlay()
        }
        if (isBottomSheetVisible) {
            SelectCountryCodeBottomSheet(
                countryList,
                searchField,
                selectedCountry?.iso?.alpha2 ?: "",
                onValueChange,
                { country ->
                    onCountrySelect(country)
                    onLogin(country)
                },
                { onSearchFieldChange() },
                onClear
            )
        }
    }
}
