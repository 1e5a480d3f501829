/*
 * Draws the add/edit emergency contact form: a header, a scrolling column of name, relationship,
 * age, phone and email fields, a save button below them, and an optional country-code bottom
 * sheet. AddNewContactScreen owns the layout and back handling, and passes the state and change
 * callbacks to AddNewContactFields. Of all the UI state, AddNewContactFields keeps only the
 * relationship dropdown's open flag itself. Field values, errors, the selected country and sheet
 * visibility all come from the ProfileEmergencyContactAddNewState argument. Each edit therefore
 * has to come back through the callbacks as new state before the screen changes.
 */
package app.profile.ui

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import buttons.PrimaryButton
import com.dorrino.b2b.components.profileRevamp.model.ProfileEmergencyContactAddNewState
import emergencycontactcallbacks.AgeChangeCallback
import emergencycontactcallbacks.BackPressCallback
import emergencycontactcallbacks.ContactFormCallback
import emergencycontactcallbacks.CountryCodeSheetCallback
import emergencycontactcallbacks.CountrySearchCallback
import emergencycontactcallbacks.CountrySelectCallback
import emergencycontactcallbacks.CountrySheetDismissCallback
import emergencycontactcallbacks.EmailChangeCallback
import emergencycontactcallbacks.NameChangeCallback
import emergencycontactcallbacks.PhoneChangeCallback
import emergencycontactcallbacks.RelationshipSelectCallback
import emergencycontactcallbacks.SaveContactCallback
import header.ScreenHeader
import login.ui.LoginSignupEditText
import login.ui.SelectCountryCodeBottomSheet

/**
 * Column of form inputs. It takes its modifier from the caller, so the weight given there decides
 * how much height it gets to scroll in.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AddNewContactFields(
    modifier: Modifier,
    relationshipList: List<String>,
    state: ProfileEmergencyContactAddNewState,
    onNameChange: NameChangeCallback,
    onRelationshipSelect: RelationshipSelectCallback,
    onAgeChange: AgeChangeCallback,
    onPhoneChange: PhoneChangeCallback,
    onEmailChange: EmailChangeCallback,
    onContactFormAction: ContactFormCallback,
    onCountryCodeBottomSheetToggle: () -> Unit
) {
    // The dropdown flag starts closed and is remembered. It survives recomposition but resets when
    // this composable leaves the composition.
    val isRelationshipExpanded = remember { mutableStateOf(false) }
    // Padding is applied before verticalScroll, so it stays fixed around the scrolling area
    // instead of scrolling with the fields.
    Column(
        modifier = modifier.fillMaxWidth().padding(dimensionResource(2131166636))
            .verticalScroll(rememberScrollState())
    ) {
        LoginSignupEditText(
            label = stringResource(2132019363),
            textFieldValue = state.nameField,
            textFieldError = state.nameFieldError,
            onValueChange = onNameChange,
            placeHolderText = stringResource(2132019364),
            unfocusedBorderColor = colorResource(2131100690)
        )
        Spacer(Modifier.height(dimensionResource(2131166636)))
        // Expansion changes come back through onExpandedChange, which writes the remembered flag.
        // relationshipDropdownContent receives the same flag, together with the relationship list
        // and the select callback.
        ExposedDropdownMenuBox(
            expanded = isRelationshipExpanded.value,
            onExpandedChange = { isRelationshipExpanded.value = it },
            modifier = Modifier.fillMaxWidth(),
            content = relationshipDropdownContent(state, isRelationshipExpanded, relationshipList, onRelationshipSelect)
        )
        Spacer(Modifier.size(dimensionResource(2131166636)))
        // The number keyboard type only chooses the on-screen keyboard; onAgeChange can still
        // receive any text, for example from a paste.
        LoginSignupEditText(
            label = stringResource(2132019357),
            textFieldValue = state.ageField,
            textFieldError = state.ageFieldError,
            onValueChange = onAgeChange,
            placeHolderText = stringResource(2132019358),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
            unfocusedBorderColor = colorResource(2131100690)
        )
        Spacer(Modifier.size(dimensionResource(2131166636)))
        // Read once, so the country code and the flag below both come from the same selection.
        val selectedCountry = state.selectedCountry
        // With no selected country, or no first entry in its phone list, the code falls back to
        // "+91" and an empty flag. When phone holds several codes, only the first is shown.
        LoginSignupEditText(
            label = stringResource(2132019365),
            textFieldValue = state.phoneField,
            textFieldError = state.phoneFieldError,
            onValueChange = onPhoneChange,
            placeHolderText = stringResource(2132019366),
            isPhoneNumber = true,
            alwaysShowCountryCode = true,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
            unfocusedBorderColor = colorResource(2131100690),
            countryCode = selectedCountry?.phone?.firstOrNull() ?: "+91",
            countryFlag = selectedCountry?.emoji ?: "",
            onCountryCodeClick = onCountryCodeBottomSheetToggle,
            hideWhatsAppNote = true
        )
        Spacer(Modifier.size(dimensionResource(2131166636)))
        LoginSignupEditText(
            label = stringResource(2132019359),
            textFieldValue = state.emailField,
            textFieldError = state.emailFieldError,
            onValueChange = onEmailChange,
            placeHolderText = stringResource(2132019360),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email),
            unfocusedBorderColor = colorResource(2131100690)
        )
        // A trailing gap keeps the email field clear of the bottom edge once the column is
        // scrolled to its end.
        Spacer(Modifier.size(dimensionResource(2131166636)))
    }
}

/**
 * One screen serves both adding and editing a contact. It gets every value from state and reports
 * every user action through the callbacks.
 */
@Composable
fun AddNewContactScreen(
    state: ProfileEmergencyContactAddNewState,
    relationshipList: List<String>,
    onNameChange: NameChangeCallback,
    onRelationshipSelect: RelationshipSelectCallback,
    onAgeChange: AgeChangeCallback,
    onPhoneChange: PhoneChangeCallback,
    onEmailChange: EmailChangeCallback,
    onContactFormAction: ContactFormCallback,
    onSaveClick: SaveContactCallback,
    onBackClick: BackPressCallback,
    onCountrySearch: CountrySearchCallback,
    onCountrySelect: CountrySelectCallback,
    onCountryCodeSheetToggle: CountryCodeSheetCallback,
    onCountrySheetDismiss: CountrySheetDismissCallback
) {
    // System back uses the same onBackClick that the header receives, so both paths leave the form
    // the same way.
    BackHandler { onBackClick() }
    // The Box lets the country-code sheet, when shown, draw over the whole form instead of being
    // laid out after it.
    Box(modifier = Modifier.fillMaxSize()) {
        Column(modifier = Modifier.fillMaxSize().background(colorResource(2131100686), RectangleShape)) {
            // Title depends on whether an existing contact is being edited
            ScreenHeader(
                stringResource(if (state.editForId != null) 2132019362 else 2132019361),
                onBackClick
            )
            // Weight 1f makes the fields fill the height between the header and the bottom column,
            // which keeps the save button in view while the fields scroll. The sheet toggle is
            // wrapped to fit the plain () -> Unit parameter.
            AddNewContactFields(
                Modifier.weight(1f),
                relationshipList,
                state,
                onNameChange,
                onRelationshipSelect,
                onAgeChange,
                onPhoneChange,
                onEmailChange,
                onContactFormAction,
                { onCountryCodeSheetToggle() }
            )
            Column(
                modifier = Modifier.fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // A full-width spacer 1.dp high with a background color serves as the divider
                // above the save area.
                Spacer(
                    Modifier.height(1.dp)
                        .fillMaxWidth()
                        .background(colorResource(2131100689), RectangleShape)
                )
                Spacer(Modifier.height(dimensionResource(2131166626)))
                // Saving goes through a clickable modifier, and each tap calls onSaveClick. With
                // isLoading fixed to false, the button never shows a loading state here.
                PrimaryButton(
                    modifier = Modifier.height(dimensionResource(2131166646)).clickable { onSaveClick() },
                    text = stringResource(2132019367),
                    isLoading = false,
                    cornerRadius = dimensionResource(2131166636)
                )
                Spacer(Modifier.size(dimensionResource(2131166636)))
            }
        }
        // The sheet is composed only while this state flag is true, so hiding it removes it from
        // the composition together with any state it holds.
        if (state.isCountryCodeBottomSheetVisible) {
            // The selected country's ISO alpha-2 code marks the current choice. Toggling from
            // inside the sheet uses the same callback as tapping the phone field's country code.
            SelectCountryCodeBottomSheet(
                state.countryData,
                state.searchField,
                state.selectedCountry?.iso?.alpha2 ?: "",
                onCountrySearch,
                onCountrySelect,
                { onCountryCodeSheetToggle() },
                onCountrySheetDismiss
            )
        }
    }
}
