/*
 * Draws the phone-number login step: a header with a back action, a phone field with country code
 * and flag, and a continue button. A loading overlay and a country picker sheet can also be drawn
 * over them. The function holds no state of its own. Every value comes from the caller and every
 * event goes back through the passed callbacks, so the sheet opens or closes only when the caller
 * changes showDropDown in answer to onShowDropDown.
 */
package app.login.ui2

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.TextFieldValue
import app.dialogs.LoadingDotOverlay
import app.login.ui.LoginBackAction
import app.login.ui.LoginFieldUpdateHandler
import com.dorrino.b2b.R
import com.dorrino.b2b.components.login.model.CountryData
import login.ui.DeeplinkScreen
import login.ui.SelectCountryCodeBottomSheet
import login.ui.LoginSignupEditText
import profile.revamp.navigation.NavigateBackAction2
import ui.buttons.IconTextButton

@Composable
fun PhoneNumberField(
    emailNumberField: TextFieldValue,
    emailNumberError: String,
    isEnabled: Boolean,
    selectedIndex: Int,
    country: CountryData?,
    showDropDown: Boolean,
    numberField: TextFieldValue?,
    countries: List<CountryData?>,
    onNumberChange: (TextFieldValue?) -> Unit,
    onClose: () -> Unit,
    onShowDropDown: (Boolean) -> Unit,
    onHideDropDown: (CountryData) -> Unit,
    focusRequester: NavigateBackAction2,
    keyboardOptions: LoginFieldUpdateHandler,
    visualTransformation: LoginBackAction
) {
    Box(modifier = Modifier.fillMaxWidth()) {
        Column(
            modifier = Modifier.fillMaxSize().padding(dimensionResource(id = R.dimen._5sdp))
        ) {
            // selectedIndex is passed as a string resource id for the subtitle, so it must name an
            // existing string resource.
            DeeplinkScreen(
                showBack = true,
                onBack = focusRequester,
                headerText = stringResource(id = R.string.login_phone_title),
                subtitleText = stringResource(id = selectedIndex)
            )
            Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen._5sdp)))

            LoginSignupEditText(
                textFieldValue = emailNumberField,
                placeHolderText = stringResource(id = R.string.your_phone_number),
                textFieldError = emailNumberError,
                isPhoneNumber = true,
                countryCode = country?.phone?.firstOrNull() ?: "+91",
                countryFlag = country?.emoji ?: "",
                onCountryCodeClick = {
                    onShowDropDown(true)
                },
                onValueChange = keyboardOptions
            )

            IconTextButton(
                modifier = Modifier.fillMaxWidth(1f).padding(top = dimensionResource(id = R.dimen._5sdp)),
                buttonText = stringResource(id = R.string.continue1),
                onClick = { visualTransformation.invoke() }
            )
        }
        // When isEnabled is true, the loading overlay is drawn over the form.
        if (isEnabled) {
            LoadingDotOverlay()
        }
        // The sheet is drawn last so it covers both the form and the loading overlay; dismissing
        // it only hides it through onShowDropDown(false). numberField is the sheet's search text,
        // a picked country goes to onHideDropDown.
        if (showDropDown) {
            SelectCountryCodeBottomSheet(
                countryData = countries.filterNotNull(),
                searchField = numberField ?: TextFieldValue(""),
                selectedAlpha2 = country?.iso?.alpha2 ?: "",
                onSearchChange = onNumberChange,
                onCountrySelected = onHideDropDown,
                onDismiss = {
                    onShowDropDown(false)
                },
                onClearSearch = onClose
            )
        }
    }
}
