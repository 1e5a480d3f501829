package app.profile.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.TextFieldValue
import app.ui3.screenScaffold
import com.dorrino.b2b.R
import com.dorrino.b2b.components.profileRevamp.model.UpdateNameScreenState
import login.ui.LoginSignupEditText

/** The ids under which the name screen's fields report their edits. */
const val UPDATE_NAME_FIRST_NAME_FIELD = 0
const val UPDATE_NAME_LAST_NAME_FIELD = 1

/**
 * The screen for changing the user's first and last name: each edit goes to
 * [onProfileEditTextEvents] with its field's id, save is offered once the name changed and is not
 * empty. Back and cancel leave through [onBackClick] (which drops the edits) and [navigateBack].
 */
@Composable
fun UpdateNameSection(
    state: UpdateNameScreenState,
    onBackClick: () -> Unit,
    onProfileEditTextEvents: (Int, TextFieldValue) -> Unit,
    onSaveClick: () -> Unit,
    navigateBack: () -> Unit,
    navigateTo: (String) -> Unit,
) {
    val leave = {
        onBackClick()
        navigateBack()
    }
    screenScaffold(
        onBack = leave,
        title = stringResource(R.string.update_name_title),
        isSaveEnabled = state.isNameChanged && !state.isFullNameEmpty,
        isLoading = state.isLoading,
        onSave = onSaveClick,
        onCancel = leave,
        content = {
            Column(modifier = Modifier.fillMaxWidth().padding(dimensionResource(R.dimen.px12))) {
                LoginSignupEditText(
                    label = stringResource(R.string.update_name_first_name),
                    textFieldValue = state.firstNameField,
                    textFieldError = state.firstNameFieldError,
                    onValueChange = { onProfileEditTextEvents(UPDATE_NAME_FIRST_NAME_FIELD, it) },
                    placeHolderText = stringResource(R.string.please_enter_your_first_name),
                )
                Spacer(modifier = Modifier.height(dimensionResource(R.dimen.px12)))
                LoginSignupEditText(
                    label = stringResource(R.string.update_name_last_name),
                    textFieldValue = state.lastNameField,
                    textFieldError = state.lastNameFieldError,
                    onValueChange = { onProfileEditTextEvents(UPDATE_NAME_LAST_NAME_FIELD, it) },
                    placeHolderText = stringResource(R.string.please_enter_your_last_name),
                )
            }
        },
    )
}
