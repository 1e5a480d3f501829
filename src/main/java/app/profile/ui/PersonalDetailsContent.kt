/*
 * Draws the personal details edit screen: a date-of-birth input, gender and pronoun pickers, an
 * explanatory note, a save button pinned at the bottom, and popups and dialogs driven by flags in
 * PersonalDetailsState. The screen keeps no state of its own apart from the focus manager. Each
 * user action becomes a callback that carries a new value, often a copy of the gender or pronoun
 * details with one field changed, and the caller must send back an updated state for anything to
 * change on screen. onScreenLoad runs once on entry. The system back press and the header back
 * arrow follow the same rule: show the unsaved-changes prompt if content changed, otherwise exit.
 */
package app.profile.ui

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import app.dialog.DateOfBirthConfirmationContent
import app.dialog.UnsavedChangesDialog
import app.dialog.showPopup
import app.profile.components.ProgressLoader
import app.profile.components.SelectableInfoField
import buttons.PrimaryButton
import app.quicksand.ClickablePhraseText
import com.dorrino.b2b.components.profileRevamp.model.personalDetails.PersonalDetailsState
import header.ScreenHeader
import profile.revamp.navigation.ProfileInputHandler
import profile.revamp.navigation.ProfileRetryAction
import profile.revamp.navigation.ProfileRevampActionHandler
import profile.revamp.navigation.ProfileRevampActions
import profile.revamp.navigation.ProfileRevampFieldCallback
import profile.revamp.navigation.ProfileRevampNavigationActions
import profile.revamp.navigation.ProfileRevampNoArgCallback
import profile.revamp.navigation.ProfileRevampTextHandler
import profile.revamp.navigation.ProfileRevampValueHandler
import unnamed.DateOfBirthInput

@Composable
fun showPersonalDetails(
    personalDetailsState: PersonalDetailsState,
    onDatePick: ProfileInputHandler,
    onGenderAction: ProfileRevampFieldCallback,
    onPronounAction: ProfileRevampTextHandler,
    onConfirmationModalAction: ProfileRevampValueHandler,
    onScreenLoad: ProfileRevampActionHandler,
    onDateOfBirthConfirmed: ProfileRetryAction,
    onDateOfBirthConfirmationDismiss: ProfileRevampNoArgCallback,
    onSaveClick: ProfileRevampActions,
    onExit: ProfileRevampNavigationActions,
) {
    // Used to clear focus before a picker opens, so any focused input gives up focus first.
    val focusManager = LocalFocusManager.current
    // The Unit key never changes, so onScreenLoad runs once when the screen enters composition,
    // not on every recomposition.
    LaunchedEffect(Unit) {
        onScreenLoad.invoke()
    }
    // Unsaved changes ask for confirmation before leaving
    BackHandler {
        // Passing true only asks the caller to show the prompt; the dialog appears once
        // isConfirmationModalVisible comes back true in the state.
        if (personalDetailsState.isPersonalDetailContentChanged()) {
            onConfirmationModalAction.invoke(true)
        } else {
            onExit.invoke()
        }
    }
    Column(
        modifier = Modifier.fillMaxSize().background(colorResource(2131100686)),
    ) {
        // The header back action repeats the BackHandler rule, so both ways out behave the same; a
        // change to one must be made in the other too.
        ScreenHeader(
            title = stringResource(2132019181),
            onBack = {
                if (personalDetailsState.isPersonalDetailContentChanged()) {
                    onConfirmationModalAction.invoke(true)
                } else {
                    onExit.invoke()
                }
            },
        )
        // weight(1f) gives this area all the height left after the header and the bottom button
        // column, which keeps the button pinned; the Box lets the loader draw over the form.
        Box(
            modifier = Modifier.fillMaxWidth().weight(1f),
        ) {
            // Padding is applied before verticalScroll, so it stays fixed around the scrolling
            // region rather than scrolling with the content.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(dimensionResource(2131166636))
                    .verticalScroll(rememberScrollState()),
            ) {
                // enableDateOfBirthEdit controls both whether this input can be edited and which
                // note text appears below the pickers.
                DateOfBirthInput(
                    isEnabled = personalDetailsState.enableDateOfBirthEdit,
                    dateOfBirth = personalDetailsState.dateOfBirth,
                    viewModel = onDatePick,
                )
                Spacer(modifier = Modifier.fillMaxWidth().height(dimensionResource(2131166636)))
                // The field only displays the current value; a click sends a copy of genderDetails
                // with isGenderModalVisible set to true, and the popup opens only when that flag
                // returns in the state and the gender list is non-empty.
                SelectableInfoField(
                    modifier = Modifier.fillMaxWidth(),
                    label = stringResource(2132018051),
                    value = TextFieldValue(personalDetailsState.genderDisplayText),
                    placeholder = stringResource(2132019067),
                    iconRes = 2131231626,
                    onClick = {
                        focusManager.clearFocus()
                        onGenderAction.invoke(personalDetailsState.genderDetails.copy(isGenderModalVisible = true))
                    },
                )
                Spacer(modifier = Modifier.fillMaxWidth().height(dimensionResource(2131166636)))
                // Works like the gender field, with pronounDetails and isPronounModalVisible; its
                // options also come from genderListData.
                SelectableInfoField(
                    modifier = Modifier.fillMaxWidth(),
                    label = stringResource(2132019483),
                    value = TextFieldValue(personalDetailsState.pronounDisplayText),
                    placeholder = stringResource(2132019067),
                    iconRes = 2131231626,
                    onClick = {
                        focusManager.clearFocus()
                        onPronounAction.invoke(personalDetailsState.pronounDetails.copy(isPronounModalVisible = true))
                    },
                )
                // The note's text depends on the same enableDateOfBirthEdit flag as the date
                // input, so the note always matches whether the date can be edited.
                ClickablePhraseText(
                    modifier = Modifier.fillMaxWidth().padding(top = dimensionResource(2131166636)),
                    text = stringResource(if (personalDetailsState.enableDateOfBirthEdit) 2132019179 else 2132019180),
                    color = colorResource(2131100692),
                )
            }
            // It is drawn after the form inside the same Box, so it covers the form while a save
            // runs; the button's isLoading reads the same flag.
            if (personalDetailsState.isPersonalDetailSaveInProgress) {
                ProgressLoader()
            }
        }
        Column(
            modifier = Modifier.fillMaxWidth(),
        ) {
            // A 1dp divider between the scrolling form and the save area.
            Box(
                modifier = Modifier.fillMaxWidth().height(1.dp).background(colorResource(2131100689)),
            )
            // enabled follows isPersonalDetailContentChanged(), so the button shows as disabled
            // when nothing has changed; the save call itself is attached through the clickable
            // modifier.
            PrimaryButton(
                modifier = Modifier
                    .padding(horizontal = dimensionResource(2131166636))
                    .padding(top = dimensionResource(2131166626), bottom = dimensionResource(2131166636))
                    .fillMaxWidth()
                    .height(dimensionResource(2131166646))
                    .clickable { onSaveClick.invoke() },
                enabled = personalDetailsState.isPersonalDetailContentChanged(),
                text = "SAVE CHANGES",
                isLoading = personalDetailsState.isPersonalDetailSaveInProgress,
            )
        }
        // Both conditions must hold: if the gender list is null or empty, the popup stays hidden
        // even while isGenderModalVisible is true.
        if (personalDetailsState.genderDetails.isGenderModalVisible &&
            !personalDetailsState.genderListData.data?.gender.isNullOrEmpty()
        ) {
            // A picked option and the typed "other" text both go back as new gender details. Closing
            // keeps the typed text as the added gender only while "other" is the picked option.
            val genderDetails = personalDetailsState.genderDetails
            showPopup(
                popupTitle = stringResource(2132017609),
                options = ArrayList(personalDetailsState.genderListData.data?.gender ?: ArrayList()),
                genderDetails = genderDetails,
                onGenderDetailsChange = { onGenderAction.invoke(it) },
                onGenderInput = { onGenderAction.invoke(genderDetails.copy(selectedGender = it)) },
                onDismiss = {
                    onGenderAction.invoke(
                        genderDetails.copy(
                            isGenderModalVisible = false,
                            addedOtherGender = if (genderDetails.selectedGender.lowercase() == "other") genderDetails.otherGender.text else "",
                        )
                    )
                },
                genderSelected = true,
            )
        }
        // Shown only when the pronoun flag is set and genderListData has a non-null, non-empty
        // pronoun list.
        if (personalDetailsState.pronounDetails.isPronounModalVisible &&
            !personalDetailsState.genderListData.data?.pronouns.isNullOrEmpty()
        ) {
            val pronounDetails = personalDetailsState.pronounDetails
            // On dismiss the "other" check is case-insensitive through lowercase(). For example,
            // selectedPronoun "Other" with typed text "xe" gives addedOtherPronoun "xe", and any
            // other selection gives "". genderSelected = false puts showPopup in pronoun mode.
            showPopup(
                popupTitle = stringResource(2132017610),
                options = ArrayList(personalDetailsState.genderListData.data?.pronouns ?: ArrayList()),
                pronounDetails = pronounDetails,
                onPronounDetailsChange = { onPronounAction.invoke(it) },
                onPronounInput = { onPronounAction.invoke(pronounDetails.copy(selectedPronoun = it)) },
                onDismiss = {
                    onPronounAction.invoke(
                        pronounDetails.copy(
                            isPronounModalVisible = false,
                            addedOtherPronoun = if (pronounDetails.selectedPronoun.lowercase() == "other") pronounDetails.otherPronoun.text else "",
                        )
                    )
                },
                genderSelected = false,
            )
        }
        // Three lambdas are passed by position: the first asks to hide the prompt (false), the
        // second saves, and the third exits without saving.
        if (personalDetailsState.isConfirmationModalVisible) {
            UnsavedChangesDialog(
                { onConfirmationModalAction.invoke(false) },
                { onSaveClick.invoke() },
                { onExit.invoke() },
            )
        }
        // A dismiss request on the dialog and the dismiss handler inside the content both call
        // onDateOfBirthConfirmationDismiss, so the two ways of closing behave the same; the
        // displayed date comes already formatted from the state.
        if (personalDetailsState.isDateOfBirthConfirmationModalVisible) {
            Dialog(onDismissRequest = { onDateOfBirthConfirmationDismiss.invoke() }) {
                DateOfBirthConfirmationContent(
                    personalDetailsState.formattedDateOfBirthText,
                    onDateOfBirthConfirmed,
                    onDateOfBirthConfirmationDismiss,
                )
            }
        }
    }
}
