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
import app.common.dialogs.DateOfBirthConfirmationDialog
import app.dialog.GenderPopup
import app.dialog.UnsavedChangesDialog
import app.profile.components.ProfileTopBar
import app.profile.components.ProgressLoader
import app.profile.components.SelectableInfoField
import app.profile.dateofbirth.dateOfBirthInputField
import buttons.PrimaryButton
import app.quicksand.ClickablePhraseText
import com.dorrino.b2b.components.profileRevamp.model.personalDetails.PersonalDetailsState
import profile.revamp.navigation.ProfileConfirmationModalAction
import profile.revamp.navigation.ProfileDatePickAction
import profile.revamp.navigation.ProfileDateOfBirthConfirmAction
import profile.revamp.navigation.ProfileDateOfBirthDismissAction
import profile.revamp.navigation.ProfileExitAction
import profile.revamp.navigation.ProfileGenderAction
import profile.revamp.navigation.ProfilePronounAction
import profile.revamp.navigation.ProfileSaveAction
import profile.revamp.navigation.ProfileScreenLoadAction

/**
 * Composable for the personal details screen. It only renders PersonalDetailsState and forwards
 * every user event to the passed action callbacks; it holds no state of its own.
 */
@Composable
fun showPersonalDetails(
    personalDetailsState: PersonalDetailsState,
    onDatePick: ProfileDatePickAction,
    onGenderAction: ProfileGenderAction,
    onPronounAction: ProfilePronounAction,
    onConfirmationModalAction: ProfileConfirmationModalAction,
    onScreenLoad: ProfileScreenLoadAction,
    onDateOfBirthConfirmed: ProfileDateOfBirthConfirmAction,
    onDateOfBirthConfirmationDismiss: ProfileDateOfBirthDismissAction,
    onSaveClick: ProfileSaveAction,
    onExit: ProfileExitAction,
) {
    val focusManager = LocalFocusManager.current
    // Keyed on Unit so the load runs once when the screen enters composition, not on each
    // recomposition caused by a state change.
    LaunchedEffect(Unit) {
        onScreenLoad.invoke()
    }
    // Unsaved changes ask for confirmation before leaving
    BackHandler {
        // Same rule as the top bar back button. Leaving with unsaved edits opens the confirmation
        // modal instead of exiting. Keep both branches in step.
        if (personalDetailsState.isPersonalDetailContentChanged()) {
            onConfirmationModalAction.invoke(true)
        } else {
            onExit.invoke()
        }
    }
    Column(
        modifier = Modifier.fillMaxSize().background(colorResource(2131100686)),
    ) {
        ProfileTopBar(
            title = stringResource(2132019181),
            onBackClick = {
                if (personalDetailsState.isPersonalDetailContentChanged()) {
                    onConfirmationModalAction.invoke(true)
                } else {
                    onExit.invoke()
                }
            },
        )
        // weight(1f) lets the scrolling form take all the height left after the top bar, so the
        // save button column below stays pinned at the bottom.
        Box(
            modifier = Modifier.fillMaxWidth().weight(1f),
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(dimensionResource(2131166636))
                    .verticalScroll(rememberScrollState()),
            ) {
                dateOfBirthInputField(
                    enableDateOfBirthEdit = personalDetailsState.enableDateOfBirthEdit,
                    dateOfBirth = personalDetailsState.dateOfBirth,
                    onDatePick = onDatePick,
                )
                Spacer(modifier = Modifier.fillMaxWidth().height(dimensionResource(2131166636)))
                // Focus is cleared before opening the picker so a focused field (e.g. the date of
                // birth input) drops its cursor or keyboard while the popup is shown.
                SelectableInfoField(
                    modifier = Modifier.fillMaxWidth(),
                    label = stringResource(2132018051),
                    value = TextFieldValue(personalDetailsState.genderDisplayText),
                    placeholder = stringResource(2132019067),
                    iconRes = 2131231626,
                    onClick = {
                        focusManager.clearFocus()
                        onGenderAction.invoke(personalDetailsState)
                    },
                )
                Spacer(modifier = Modifier.fillMaxWidth().height(dimensionResource(2131166636)))
                SelectableInfoField(
                    modifier = Modifier.fillMaxWidth(),
                    label = stringResource(2132019483),
                    value = TextFieldValue(personalDetailsState.pronounDisplayText),
                    placeholder = stringResource(2132019067),
                    iconRes = 2131231626,
                    onClick = {
                        focusManager.clearFocus()
                        onPronounAction.invoke(personalDetailsState)
                    },
                )
                // The hint text changes with enableDateOfBirthEdit, so it matches whether the date
                // field can still be edited.
                ClickablePhraseText(
                    modifier = Modifier.fillMaxWidth().padding(top = dimensionResource(2131166636)),
                    text = stringResource(if (personalDetailsState.enableDateOfBirthEdit) 2132019179 else 2132019180),
                    color = colorResource(2131100692),
                )
            }
            // The loader sits inside the Box over the form, so it covers only the scrolling area
            // and leaves the top bar and button visible.
            if (personalDetailsState.isPersonalDetailSaveInProgress) {
                ProgressLoader()
            }
        }
        Column(
            modifier = Modifier.fillMaxWidth(),
        ) {
            Box(
                modifier = Modifier.fillMaxWidth().height(1.dp).background(colorResource(2131100689)),
            )
            // Enabled only after content changes, so saving unchanged details is not offered. The
            // click goes through a modifier rather than a button callback, so the enabled flag
            // alone may not block it.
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
        // The popup is shown only when the flag is set and the gender list is non-empty. If the
        // list is null or empty, nothing is drawn even with the flag on, so the ArrayList fallback
        // below is never reached in practice.
        if (personalDetailsState.genderDetails.isGenderModalVisible &&
            !personalDetailsState.genderListData.data?.gender.isNullOrEmpty()
        ) {
            // Confirm and dismiss both pass the whole state to the same action, and only selection
            // passes the picked item. The action must tell these cases apart from the state.
            GenderPopup(
                title = stringResource(2132017609),
                items = personalDetailsState.genderListData.data?.gender ?: ArrayList(),
                genderDetails = personalDetailsState.genderDetails,
                onGenderSelected = { onGenderAction.invoke(it) },
                onGenderConfirm = { onGenderAction.invoke(personalDetailsState) },
                onDismiss = { onGenderAction.invoke(personalDetailsState) },
                isGenderPopup = true,
            )
        }
        // Pronouns come from the same genderListData response as genders, so a missing response
        // hides both popups.
        if (personalDetailsState.pronounDetails.isPronounModalVisible &&
            !personalDetailsState.genderListData.data?.pronouns.isNullOrEmpty()
        ) {
            GenderPopup(
                title = stringResource(2132017610),
                items = personalDetailsState.genderListData.data?.pronouns ?: ArrayList(),
                pronounDetails = personalDetailsState.pronounDetails,
                onPronounSelected = { onPronounAction.invoke(it) },
                onPronounConfirm = { onPronounAction.invoke(personalDetailsState) },
                onDismiss = { onPronounAction.invoke(personalDetailsState) },
                isGenderPopup = false,
            )
        }
        if (personalDetailsState.isConfirmationModalVisible) {
            // The three callbacks are, in order: close the modal (leaving the edits as they are),
            // save, and exit without saving.
            UnsavedChangesDialog(
                { onConfirmationModalAction.invoke(false) },
                { onSaveClick.invoke() },
                { onExit.invoke() },
            )
        }
        // Shown after a date pick when the state asks for it. formattedDateOfBirthText must
        // already be set, because the dialog shows it as given.
        if (personalDetailsState.isDateOfBirthConfirmationModalVisible) {
            DateOfBirthConfirmationDialog(
                personalDetailsState.formattedDateOfBirthText,
                onDateOfBirthConfirmationDismiss,
                onDateOfBirthConfirmed,
            )
        }
    }
}
