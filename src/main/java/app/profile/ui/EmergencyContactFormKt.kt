package app.profile.ui

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.e_2
import androidx.compose.foundation.layout.f_2
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.rememberComposableLambda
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
import logincomponents.CountryCodeBottomSheet
import logincomponents.loginSignupEditText
import profilecomponents.ProfileTopBar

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
    // Held here rather than in the screen state, so the open or closed dropdown resets whenever
    // this composable leaves the composition.
    val isRelationshipExpanded = remember { mutableStateOf(false) }
    // The column scrolls, so the form stays reachable when the keyboard or a small screen leaves
    // too little height for all fields.
    Column(
        modifier = e_2.f(modifier.fillMaxWidth(), dimensionResource(2131166636))
            .verticalScroll(rememberScrollState())
    ) {
        loginSignupEditText(
            headerText = stringResource(2132019363),
            value = state.nameField,
            errorMessage = state.nameFieldError,
            onValueChange = onNameChange,
            hintText = stringResource(2132019364),
            textFieldBorderColor = colorResource(2131100690)
        )
        Spacer(f_2.g(Modifier, dimensionResource(2131166636)))
        // Expansion is driven only by the local flag; the dropdown content gets the same flag so
        // choosing a relationship can close it.
        ExposedDropdownMenuBox(
            expanded = isRelationshipExpanded.value,
            onExpandedChange = { isRelationshipExpanded.value = it },
            modifier = Modifier.fillMaxWidth(),
            content = rememberComposableLambda(
                -1351300987,
                true,
                RelationshipDropdownContent(state, isRelationshipExpanded, relationshipList, onRelationshipSelect)
            )
        )
        Spacer(f_2.o(Modifier, dimensionResource(2131166636)))
        loginSignupEditText(
            headerText = stringResource(2132019357),
            value = state.ageField,
            errorMessage = state.ageFieldError,
            onValueChange = onAgeChange,
            hintText = stringResource(2132019358),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
            textFieldBorderColor = colorResource(2131100690)
        )
        Spacer(f_2.o(Modifier, dimensionResource(2131166636)))
        // Read once so both prefix expressions use the same snapshot of the selected country.
        val selectedCountry = state.selectedCountry
        // The phone field shows the first phone code of the selected country as prefix. "+91" is
        // used when no country is selected or its code list is empty; the flag prefix is then
        // empty.
        loginSignupEditText(
            headerText = stringResource(2132019365),
            value = state.phoneField,
            errorMessage = state.phoneFieldError,
            onValueChange = onPhoneChange,
            hintText = stringResource(2132019366),
            dropdown = true,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
            showPhoneNumberTextField = true,
            textFieldBorderColor = colorResource(2131100690),
            textFieldPrefixText = selectedCountry?.phone?.firstOrNull() ?: "+91",
            textFieldDropDownPrefixText = selectedCountry?.emoji ?: "",
            onCountryCodeClick = onCountryCodeBottomSheetToggle,
            isPhoneNumberFieldVerified = true
        )
        Spacer(f_2.o(Modifier, dimensionResource(2131166636)))
        loginSignupEditText(
            headerText = stringResource(2132019359),
            value = state.emailField,
            errorMessage = state.emailFieldError,
            onValueChange = onEmailChange,
            hintText = stringResource(2132019360),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email),
            textFieldBorderColor = colorResource(2131100690)
        )
        Spacer(f_2.o(Modifier, dimensionResource(2131166636)))
    }
}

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
    // Routes the system back gesture to the same callback as the top bar arrow, so both exits take
    // one path.
    BackHandler { onBackClick() }
    Box(modifier = Modifier.fillMaxSize()) {
        Column(modifier = Modifier.fillMaxSize().background(colorResource(2131100686), RectangleShape)) {
            // Title depends on whether an existing contact is being edited
            ProfileTopBar(
                stringResource(if (state.editForId != null) 2132019362 else 2132019361),
                onBackClick,
                dimensionResource(2131166636)
            )
            // The weight gives the fields all height left after the top bar and save area, keeping
            // the save button pinned at the bottom.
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
                // A one-dp full-width line separating the scrolling fields from the fixed save
                // area.
                Spacer(
                    f_2.g(Modifier, 1.dp)
                        .fillMaxWidth()
                        .background(colorResource(2131100689), RectangleShape)
                )
                Spacer(f_2.g(Modifier, dimensionResource(2131166626)))
                // The loading flag is always false here, so the button never shows progress while
                // saving.
                PrimaryButton(
                    modifier = f_2.g(Modifier, dimensionResource(2131166646)).clickable { onSaveClick() },
                    text = stringResource(2132019367),
                    isLoading = false,
                    cornerRadius = dimensionResource(2131166636)
                )
                Spacer(f_2.o(Modifier, dimensionResource(2131166636)))
            }
        }
        // Drawn last inside the Box so the sheet overlays the form. An empty string is passed as
        // the selected code when no country is chosen.
        if (state.isCountryCodeBottomSheetVisible) {
            CountryCodeBottomSheet(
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
