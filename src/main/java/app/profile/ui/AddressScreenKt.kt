/*
 * Builds the address editing screen: a city field with a suggestion dropdown above a multi-line
 * full-address field, placed inside the shared screen scaffold. AddressScreen and FullAddressText
 * keep no state of their own. Every value is read from AddressScreenState or from plain
 * parameters, and every edit, selection, clear, save, cancel and back action goes out through the
 * callbacks. So the caller must pass an updated state back in before anything changes on screen.
 * AddressInputField draws a city field that switches between an editable mode and a locked mode
 * with a clear button, depending on whether a city has been selected.
 */
package app.profile.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dorrino.b2b.R
import com.dorrino.b2b.components.profileRevamp.model.AddressScreenState
import com.dorrino.b2b.components.profileRevamp.model.City
import components.SubtitleText
import app.ui3.screenScaffold
import app.profile.validation.FieldStatus as TextInputState
import typography.appFontFamily

/**
 * AddressScreen needs the Material 3 experimental opt-in for ExposedDropdownMenuBox. It is
 * stateless: the city text, the dropdown flag, the input status and the full address all come from
 * addressScreenState, and the nine callbacks report user intent upward without changing anything
 * locally.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AddressScreen(
    addressScreenState: AddressScreenState,
    onCityValueChange: (String) -> Unit,
    onCitySelected: (City) -> Unit,
    onClearCityText: () -> Unit,
    onFullAddressValueChange: (String) -> Unit,
    onSave: () -> Unit,
    onCancel: () -> Unit,
    onBackClick: () -> Unit,
    onCityDropDownExpandChange: (Boolean) -> Unit
) {
    // isUpdateFlow picks the heading: true gives the update header string and false gives the
    // plain edit header.
    val scaffoldTitle = if (addressScreenState.isUpdateFlow) stringResource(R.string.profile_address_edit_header_update) else stringResource(
        R.string.profile_address_edit_header
    )
    // Save enablement comes from the state's own rule in isAddressSaveButtonEnabled, and the
    // in-progress flag is read alongside it.
    val isSaveButtonEnabled = addressScreenState.isAddressSaveButtonEnabled()
    val isUpdateInProgress = addressScreenState.isAddressUpdateInProgress

    // Arguments go to screenScaffold by position, so their order here must match its parameters:
    // back, title, save enabled, update in progress, save, cancel, then the content lambda.
    screenScaffold(
        onBackClick,
        scaffoldTitle,
        isSaveButtonEnabled,
        isUpdateInProgress,
        onSave,
        onCancel,
        {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(dimensionResource(2131166636))
            ) {
                // The city suggestions are only expanded while the user is typing
                ExposedDropdownMenuBox(
                    expanded = addressScreenState.isCityDropdownExpanded &&
                        addressScreenState.cityTextInputState == TextInputState.TYPING,
                    onExpandedChange = { onCityDropDownExpandChange(it) },
                    modifier = Modifier.fillMaxWidth()
                ) {
                    // CityDropdownBox receives the whole state plus the city callbacks.
                    // onClearCityText is wired as its dismiss request, so a dismiss reaches the
                    // caller as a clear-text request rather than as an expand change. The box's
                    // own onExpandedChange only forwards the requested value and stores nothing,
                    // so the menu stays as it is until the caller changes the state.
                    CityDropdownBox(
                        addressState = addressScreenState,
                        onCityNameChange = onCityValueChange,
                        onDismissRequest = onClearCityText,
                        onExpandChange = onCityDropDownExpandChange,
                        onCitySelect = onCitySelected
                    )
                }

                // Full address edits go up as the raw string, with no trimming or length limit
                // applied here.
                FullAddressText(addressScreenState.fullAddress, onFullAddressValueChange)
            }
        }
    )
}

/**
 * A controlled multi-line field: it shows fullAddress as given and reports each keystroke through
 * onFullAddressValueChange, so the text changes only once the caller passes the new value back.
 * minLines = 5 keeps it at least five lines tall even when empty, and with no maxLines set it
 * grows with its content.
 */
@Composable
fun FullAddressText(
    fullAddress: String,
    onFullAddressValueChange: (String) -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = dimensionResource(2131166636))
    ) {
        SubtitleText(text = stringResource(R.string.profile_edit_contact_address_label))
        Spacer(modifier = Modifier.height(dimensionResource(2131166658)))
        // The focused and unfocused border colours are the same, so gaining focus does not change
        // the outline.
        OutlinedTextField(
            value = fullAddress,
            onValueChange = onFullAddressValueChange,
            modifier = Modifier.fillMaxWidth(),
            placeholder = ProfileSingletons.addressPlaceholder,
            minLines = 5,
            shape = RoundedCornerShape(dimensionResource(2131166658)),
            colors = OutlinedTextFieldDefaults.colors(
                focusedBorderColor = colorResource(R.color.homeTextSubtitle),
                unfocusedBorderColor = colorResource(R.color.homeTextSubtitle),
                focusedLabelColor = colorResource(R.color.salmon_1),
                unfocusedLabelColor = colorResource(R.color.salmon_1)
            )
        )
    }
}

/**
 * A city text field built on BasicTextField with a hand-drawn decoration. citySelected drives
 * three things together: editing is disabled, the leading icon gives way to a trailing clear icon,
 * and the inner start and end paddings swap.
 */
@Composable
fun AddressInputField(
    modifier: Modifier,
    cityField: String,
    onCityValueChange: (String) -> Unit,
    onClearCity: () -> Unit,
    citySelected: Boolean
) {
    Column(modifier = modifier) {
        // fontSize reuses a dimension resource, and its dp number is reread as sp. For example, a
        // 14dp dimension gives 14.sp, so the text still follows the user's font scale. singleLine
        // = true already limits the field to one line, and the min and max of 1 state the same
        // bound.
        BasicTextField(
            value = cityField,
            onValueChange = onCityValueChange,
            modifier = modifier,
            enabled = !citySelected,
            textStyle = TextStyle(
                color = colorResource(R.color.salmon_1),
                fontSize = dimensionResource(2131167110).value.sp,
                fontFamily = appFontFamily
            ),
            singleLine = true,
            maxLines = 1,
            minLines = 1,
            decorationBox = { innerTextField ->
                Column {
                    SubtitleText(text = stringResource(R.string.profile_edit_contact_city_label))
                    Spacer(modifier = Modifier.height(dimensionResource(2131166658)))
                    // The decoration draws its own bordered white row with a fixed height, so the
                    // row does not grow with the text.
                    Row(
                        modifier = Modifier
                            .height(dimensionResource(2131166648))
                            .border(
                                1.dp,
                                colorResource(R.color.homeTextSubtitle),
                                RoundedCornerShape(dimensionResource(2131166658))
                            )
                            .background(Color.White),
                        horizontalArrangement = Arrangement.spacedBy(dimensionResource(2131166658)),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Leading icon is shown until a city has been selected
                        if (!citySelected) {
                            Icon(
                                painter = painterResource(2131231878),
                                contentDescription = stringResource(R.string.profile_delete_placeholder_text),
                                modifier = Modifier
                                    .padding(start = dimensionResource(2131166620))
                                    .size(dimensionResource(2131166636)),
                                tint = colorResource(R.color.salmon_1)
                            )
                        }
                        // The Box takes all the width the icons leave via weight. Its start and
                        // end paddings trade places with citySelected, following which side
                        // currently carries an icon.
                        Box(
                            modifier = Modifier
                                .weight(1f, fill = true)
                                .padding(
                                    start = if (!citySelected) dimensionResource(2131166658) else dimensionResource(2131166620)
                                )
                                .padding(
                                    end = if (citySelected) dimensionResource(2131166658) else dimensionResource(2131166620)
                                ),
                            contentAlignment = Alignment.CenterStart
                        ) {
                            // The placeholder is composed only while cityField is empty.
                            // innerTextField comes after it in the same Box, so the caret and the
                            // typed text draw on top of it.
                            if (cityField.isEmpty()) {
                                Text(
                                    text = stringResource(R.string.profile_delete_placeholder_text),
                                    color = colorResource(2131100691),
                                    fontSize = dimensionResource(2131167110).value.sp,
                                    fontFamily = appFontFamily,
                                    style = TextStyle(platformStyle = PlatformTextStyle(includeFontPadding = false))
                                )
                            }
                            innerTextField()
                        }
                        // Clear button for the selected city
                        if (citySelected) {
                            // Modifier order matters here. size fixes the icon's box, the padding
                            // after it insets the tappable area inside that box, and clip comes
                            // before clickable so the press ripple is cut to a circle. Clearing
                            // goes through this clickable rather than through text editing, which
                            // is disabled while a city is selected.
                            Icon(
                                painter = painterResource(2131231730),
                                contentDescription = stringResource(2132017616),
                                modifier = Modifier
                                    .padding(end = dimensionResource(2131166620))
                                    .size(dimensionResource(2131166636))
                                    .padding(dimensionResource(2131166645))
                                    .clip(CircleShape)
                                    .clickable { onClearCity() },
                                tint = colorResource(R.color.salmon_1)
                            )
                        }
                    }
                }
            }
        )
    }
}
