/*
 * Draws a form for entering a phone number with a country code and requesting a reset, laid out as
 * a header, a prompt and an input field with a submit button. All values arrive as parameters and
 * every edit or tap is passed to a callback, so the caller owns the state and must feed updated
 * values back in. The country picker is drawn over the form whenever the caller passes isLoading
 * as true, and the caller's onNextClick receives true or false from the two places that open and
 * close that picker.
 */
package app.profile.ui

import android.text.TextUtils
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import buttons.PrimaryButton
import com.dorrino.b2b.components.login.model.CountryData
import login.ui.LoginSignupEditText
import login.ui.SelectCountryCodeBottomSheet
import app.quicksand.BodyText
import app.quicksand.HeadingText

/**
 * Holds no remembered state, so typed text only shows once the caller passes the new
 * emailNumberField back. The same is true of the selected country and the search text.
 */
@Composable
fun UpdateEmailScreen(
    emailNumberField: TextFieldValue,
    emailNumberError: String,
    isLoading: Boolean,
    searchField: TextFieldValue,
    countryData: List<CountryData>,
    selectedCountry: CountryData?,
    onSearchChange: (TextFieldValue) -> Unit,
    onCountryClick: (CountryData) -> Unit,
    onNextClick: (Boolean) -> Unit,
    onClearSearch: () -> Unit,
    onBackClick: () -> Unit,
    onEmailChange: (TextFieldValue) -> Unit,
    onResetClick: () -> Unit
) {
    // Sends the system back gesture to the same onBackClick used by the header icon, so both exits
    // run the same caller logic.
    BackHandler { onBackClick() }
    // A Box is used so the bottom sheet declared after the Column is drawn on top of the form
    // rather than below it.
    Box(modifier = Modifier.fillMaxWidth()) {
        Column(modifier = Modifier.fillMaxSize().background(colorResource(2131100686))) {
            Column(modifier = Modifier.fillMaxWidth().background(colorResource(2131100686))) {
                Row(
                    modifier = Modifier.fillMaxWidth().padding(dimensionResource(2131166626)),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    HeadingText(
                        Modifier.weight(1f).padding(start = dimensionResource(2131166658)),
                        true,
                        "Reset Password"
                    )
                    // The modifiers run size, then padding, then clip, then clickable, so the tap
                    // target is the circle inside the padding rather than the whole square.
                    Image(
                        painter = painterResource(2131231730),
                        contentDescription = stringResource(2132017712),
                        modifier = Modifier
                            .size(dimensionResource(2131166642))
                            .padding(dimensionResource(2131166645))
                            .clip(CircleShape)
                            .clickable { onBackClick() },
                        colorFilter = ColorFilter.tint(colorResource(2131100693))
                    )
                }
                // Divider below the header
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(1.dp)
                        .background(colorResource(2131100689))
                )
            }
            // imePadding lifts this column above the on-screen keyboard while the field has focus.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .imePadding()
                    .padding(dimensionResource(2131166636))
            ) {
                HeadingText(Modifier.fillMaxWidth(), true, stringResource(2132017912))
                // The prompt is picked from the selected country and the typed text. With alpha2
                // "US" and text "98765", neither value is "IN" and the text is all digits, so the
                // first string is used. With "IN", or with text holding a letter, the second is
                // used. A null selectedCountry also counts as not "IN".
                BodyText(
                    modifier = Modifier.fillMaxWidth().padding(top = dimensionResource(2131166658)),
                    text = if (selectedCountry?.iso?.alpha2 != "IN" &&
                        TextUtils.isDigitsOnly(emailNumberField.text)
                    ) {
                        stringResource(2132019556)
                    } else {
                        stringResource(2132019378)
                    }
                )
                Spacer(modifier = Modifier.fillMaxWidth().height(dimensionResource(2131166636)))
                // The field always shows a dial code, even before a country has been chosen. With
                // no selected country the flag is shown as empty.
                LoginSignupEditText(
                    textFieldValue = emailNumberField,
                    textFieldError = emailNumberError,
                    onValueChange = onEmailChange,
                    placeHolderText = stringResource(2132019557),
                    isPhoneNumber = true,
                    alwaysShowCountryCode = true,
                    keyboardOptions = KeyboardOptions(capitalization = KeyboardCapitalization.None),
                    // Falls back to the Indian dial code when no country is selected
                    countryCode = selectedCountry?.phone?.firstOrNull() ?: "+91",
                    countryFlag = selectedCountry?.emoji ?: "",
                    onCountryCodeClick = { onNextClick(true) }
                )
                // Validation is not done here. onResetClick gets no arguments, so the caller must
                // read the current field and error state itself.
                PrimaryButton(
                    modifier = Modifier.fillMaxWidth().padding(top = dimensionResource(2131166636)),
                    text = stringResource(2132017713),
                    onClick = { onResetClick() }
                )
            }
        }
        // The sheet appears only while isLoading is true. Its visibility therefore depends on the
        // caller changing that flag in response to onNextClick.
        if (isLoading) {
            // When no country is selected, an empty alpha2 is passed in. The sheet's search, pick
            // and clear events go straight to the caller's callbacks.
            SelectCountryCodeBottomSheet(
                countryData,
                searchField,
                selectedCountry?.iso?.alpha2 ?: "",
                onSearchChange,
                onCountryClick,
                { onNextClick(false) },
                onClearSearch
            )
        }
    }
}
