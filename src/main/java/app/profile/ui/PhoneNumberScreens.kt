/*
 * Builds the screen for changing a profile phone number. screenContent decides whether saving is
 * allowed and passes a scaffold two pieces: the field body and an optional country code sheet.
 * phoneNumberFields draws the number input and, for a +91 country, a consent row and two notes.
 * Everything shown is read from UpdatePhoneNumberState, and every edit leaves only through
 * callbacks, so the caller must apply changes and pass in a new state. A tap on the country code
 * calls passwordCallback with true, and the sheet is composed only while
 * isCountryCodeBottomSheetVisible is true.
 */
package app.profile.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.callComposable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import login.ui.LoginSignupEditText
import login.ui.SelectCountryCodeBottomSheet
import components.AppText
import app.ui3.screenScaffold
import com.dorrino.b2b.components.login.model.CountryData
import com.dorrino.b2b.components.profileRevamp.model.UpdatePhoneNumberState

@Composable
fun screenContent(
    phoneNumberState: UpdatePhoneNumberState,
    valueActions: (TextFieldValue) -> Unit,
    saveActions: (Boolean) -> Unit,
    revampSaveActions: () -> Unit,
    navigateBack: () -> Unit,
    tipsToggle: () -> Unit,
    textHandler: (TextFieldValue) -> Unit,
    voidCallback: (CountryData) -> Unit,
    passwordCallback: (Boolean) -> Unit,
    textCallback: () -> Unit,
) {
    val title = stringResource(2132019947)
    // Saving needs a valid number and something to save: a changed number, changed consent, or a
    // number not yet verified. An unchanged, verified number with unchanged consent gives false
    // even when isValidNumber() is true, while an unverified number gives whatever isValidNumber()
    // returns.
    val isButtonEnabled = when {
        phoneNumberState.isNumberChanged() || phoneNumberState.isConsentChanged() || !phoneNumberState.isPhoneVerified -> {
            phoneNumberState.isValidNumber()
        }
        else -> {
            false
        }
    }
    // The arguments are positional, so their order must match screenScaffold's parameters. The
    // scaffold receives revampSaveActions, not saveActions, and the last two lambdas fill its body
    // and sheet slots.
    screenScaffold(
        tipsToggle,
        title,
        isButtonEnabled,
        false,
        revampSaveActions,
        navigateBack,
        {
            // The field's country code tap reports true through passwordCallback, and the sheet's
            // own callback below reports false.
            phoneNumberFields(
                state = phoneNumberState,
                valueActions = valueActions,
                saveActions = saveActions,
                onClick = { passwordCallback(true) },
            )
        },
        {
            // With no selected country, the sheet receives an empty string as its current alpha-2
            // selection.
            if (phoneNumberState.isCountryCodeBottomSheetVisible) {
                SelectCountryCodeBottomSheet(
                    phoneNumberState.countryData,
                    phoneNumberState.searchField,
                    phoneNumberState.selectedCountry?.iso?.alpha2 ?: "",
                    textHandler,
                    voidCallback,
                    { passwordCallback(false) },
                    textCallback,
                )
            }
        },
    )
}

@Composable
fun phoneNumberFields(
    state: UpdatePhoneNumberState,
    valueActions: (TextFieldValue) -> Unit,
    saveActions: (Boolean) -> Unit,
    onClick: () -> Unit,
) {
    Column(
        modifier = Modifier.fillMaxWidth().padding(dimensionResource(2131166636))
    ) {
        // Without a selected country, or with an empty phone list, the prefix shown falls back to
        // "+91" and the flag emoji to blank.
        // The app's phone field: its country code selector stays visible even while the number
        // is empty.
        LoginSignupEditText(
            label = stringResource(2132019190),
            textFieldValue = state.phoneNumberField,
            textFieldError = state.phoneNumberError,
            onValueChange = { valueActions(it) },
            placeHolderText = stringResource(2132018262),
            isPhoneNumber = true,
            alwaysShowCountryCode = true,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
            countryCode = state.selectedCountry?.phone?.firstOrNull() ?: "+91",
            countryFlag = state.selectedCountry?.emoji ?: "",
            onCountryCodeClick = onClick,
        )
        // Notification consent is offered only for the +91 country code
        if (state.selectedCountry?.phone?.contains("+91") == true) {
            // With no selected country the field still shows "+91", but this block is skipped,
            // because the null-safe contains gives null, not true. A country whose phone list
            // holds "+91" among other codes does show it.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = dimensionResource(2131166658)),
                horizontalArrangement = Arrangement.spacedBy(dimensionResource(2131166645)),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Box(
                    modifier = Modifier.size(dimensionResource(2131166642)),
                    contentAlignment = Alignment.Center,
                ) {
                    // The checkbox mirrors isConsentGiven and is created with enabled set to
                    // false. The Box gives it a fixed square slot, centred, ahead of the label.
                    Checkbox(
                        checked = state.isConsentGiven,
                        onCheckedChange = { saveActions(it) },
                        modifier = Modifier.size(dimensionResource(2131166626)),
                        enabled = false,
                        colors = CheckboxDefaults.colors(checkedColor = colorResource(2131100684)),
                    )
                }
                AppText(
                    text = stringResource(2132019642),
                    color = colorResource(2131099746),
                )
            }
            // The gap before the two closing texts uses the same dimension as the column's
            // padding.
            Spacer(
                Modifier.fillMaxWidth().height(dimensionResource(2131166636))
            )
            AppText(
                isBold = true,
                text = stringResource(2132019240),
            )
            AppText(
                text = stringResource(2132019946),
            )
        }
    }
}

/**
 * The phone number fields in compiled form: the typed number goes to [onValueChange], a consent
 * tap to [onConsentToggle] and a tap on the country code to [onCountryCodeClick].
 */
fun UpdatePhoneNumberFields(
    state: UpdatePhoneNumberState,
    onValueChange: (Any?) -> Unit,
    onConsentToggle: () -> Unit,
    onCountryCodeClick: () -> Unit,
    composer: Composer,
    changed: Int
) = callComposable(composer) {
    // The wrapper lambdas adapt types. The TextFieldValue reaches onValueChange as Any?, and the
    // checkbox's Boolean is dropped, so onConsentToggle learns only that a change was reported,
    // not the new value.
    phoneNumberFields(state, { onValueChange(it) }, { onConsentToggle() }, onCountryCodeClick)
}
