/*
 * Renders a full-screen login step where the user enters either an email address or a phone
 * number, chosen by isEmailMode, with the heading and subtitle also switching on isEnabled. The
 * composable keeps no state of its own. Edits, submit, back presses and country choices all go out
 * through callbacks, so the caller must pass each accepted TextFieldValue back in as
 * emailNumberField for typing to appear. In phone mode a country-code bottom sheet is layered over
 * the form while isLoading is true; its search text comes from countryCodeField and its changes go
 * back out through onEmailChanged and onAction.
 */
package app.login.ui2

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Spacer
import app.quicksand.HeadlineText
import app.quicksand.ToggleText
import login.ui.LoginSignupEditText
import login.ui.SelectCountryCodeBottomSheet
import ui.buttons.SecondaryButton
import ui.buttons.TextLinkButton
import com.dorrino.b2b.components.login.model.CountryData

@Composable
fun PhoneNumberInput(
    isEmailMode: Boolean,
    emailNumberField: TextFieldValue,
    emailNumberError: String,
    isEnabled: Boolean,
    isLoading: Boolean = false,
    countryCodeField: TextFieldValue = TextFieldValue(""),
    countries: List<CountryData> = emptyList(),
    selectedCountry: CountryData? = null,
    onEmailChanged: (String) -> Unit = {},
    onAction: () -> Unit = {},
    onCountryPickerVisibilityChange: (Boolean) -> Unit = {},
    onCountrySelected: (CountryData) -> Unit = {},
    onNumberChanged: (TextFieldValue) -> Unit,
    onSubmit: () -> Unit,
    onBack: () -> Unit
) {
    val value = emailNumberField
    val errorMessage = emailNumberError

    // System back presses call the same onBack as the link at the bottom, so both ways of leaving
    // the screen behave alike while this composable is shown.
    BackHandler { onBack() }

    val fieldLabel = if (isEmailMode) stringResource(2132018263) else stringResource(2132018262)

    Box(modifier = Modifier.fillMaxSize()) {
        Column(modifier = Modifier.fillMaxSize().padding(dimensionResource(2131166636))) {
            // The heading and the subtitle below it each pick one of four strings, from the mode
            // and isEnabled together.
            HeadlineText(
                modifier = Modifier.fillMaxWidth(),
                text = if (isEmailMode) {
                    if (isEnabled) stringResource(2132019953) else stringResource(2132017255)
                } else {
                    if (isEnabled) stringResource(2132019955) else stringResource(2132017261)
                },
            )
            ToggleText(
                modifier = Modifier.fillMaxWidth().padding(top = dimensionResource(2131166658)),
                text = if (isEmailMode) {
                    if (isEnabled) stringResource(2132019954) else stringResource(2132018709)
                } else {
                    if (isEnabled) stringResource(2132019956) else stringResource(2132018710)
                },
                color = colorResource(2131100692)
            )
            Spacer(Modifier.height(dimensionResource(2131166636)))

            val hint = if (isEmailMode) stringResource(2132018708) else stringResource(2132018711)
            // Falls back to the +91 dialing code when no country is selected
            val regionCodeForNumber = selectedCountry?.phone?.firstOrNull() ?: "+91"
            // With no selected country the flag is left blank while the code still shows the
            // fallback, so the two are not matched in that case.
            val emojiTextForNumber = selectedCountry?.emoji ?: ""
            // Phone mode asks for a numeric keyboard. Email mode only turns off
            // auto-capitalisation so typed addresses are not altered.
            val keyboardOptions = if (!isEmailMode) {
                KeyboardOptions(keyboardType = KeyboardType.Number)
            } else {
                KeyboardOptions(capitalization = KeyboardCapitalization.None)
            }

            LoginSignupEditText(
                textFieldValue = value,
                textFieldError = errorMessage,
                placeHolderText = hint,
                onValueChange = { newValue: TextFieldValue ->
                    // Phone mode accepts digits only
                    if (isEmailMode || newValue.text.all { it.isDigit() }) {
                        // A rejected edit is dropped without any callback, so the field keeps its
                        // last accepted value. For example, typing "98a" in phone mode leaves
                        // "98". In email mode every edit is forwarded unchanged.
                        onNumberChanged(newValue)
                    }
                },
                label = fieldLabel,
                isPhoneNumber = !isEmailMode,
                keyboardOptions = keyboardOptions,
                hideWhatsAppNote = !isEnabled,
                alwaysShowCountryCode = !isEmailMode,
                countryCode = regionCodeForNumber,
                countryFlag = emojiTextForNumber,
                onCountryCodeClick = { onCountryPickerVisibilityChange(true) }
            )

            // Submitting is wired through a clickable modifier on the button rather than a click
            // parameter of SecondaryButton.
            SecondaryButton(
                modifier = Modifier.fillMaxWidth().padding(top = dimensionResource(2131166636))
                    .clickable { onSubmit() },
                buttonText = stringResource(2132017713)
            )

            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Center
            ) {
                val label = stringResource(2132018321)
                // This link calls the same onBack as the system back press.
                TextLinkButton(
                    modifier = Modifier.padding(top = dimensionResource(2131166643)).clickable {
                        onBack()
                    },
                    underlined = true,
                    buttonText = label,
                    color = colorResource(2131100684))
            }
        }

        // The sheet is a later child of the Box, so it is drawn on top of the form column. It is
        // never shown in email mode, whatever isLoading is.
        if (!isEmailMode && isLoading) {
            // When no country is selected, an empty string is passed as the selected alpha2 value.
            val alpha2 = selectedCountry?.iso?.alpha2 ?: ""
            // Search edits are passed on to onEmailChanged as plain text, and clearing the search
            // calls onAction. The caller must feed the result back through countryCodeField.
            // Dismissing the sheet reports false through onCountryPickerVisibilityChange.
            SelectCountryCodeBottomSheet(
                countryData = countries,
                searchField = countryCodeField,
                selectedAlpha2 = alpha2,
                onSearchChange = { onEmailChanged(it.text) },
                onClearSearch = onAction,
                onDismiss = { onCountryPickerVisibilityChange(false) },
                onCountrySelected = onCountrySelected
            )
        }
    }
}
