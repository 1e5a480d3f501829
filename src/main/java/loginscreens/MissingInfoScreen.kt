/*
 * A stateless form: the caller owns the text, the error and the loading flag, and every edit goes
 * back through onValueChange, so the field shows only what the caller passes in again. isEmail
 * switches the title, the keyboard and the field's phone-number mode together. isLoading locks the
 * field and the submit button but leaves skip usable.
 */
package loginscreens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import com.dorrino.b2b.R
import login.ui.LoginSignupEditText

/**
 * Asks for the email address or phone number the account lacks: the field with its error, a
 * button that submits it (disabled while [isLoading]) and a skip that leaves it for later.
 */
@Composable
fun MissingInfoScreen(
    isEmail: Boolean,
    textFieldValue: TextFieldValue,
    errorMessage: String,
    isLoading: Boolean,
    onValueChange: (TextFieldValue) -> Unit,
    onSubmit: () -> Unit,
    onSkip: () -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(dimensionResource(R.dimen.margin_default)),
        verticalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.margin_default))
    ) {
        // The title follows isEmail, so the same screen serves a missing email or a missing phone
        // number.
        Text(
            text = stringResource(if (isEmail) R.string.verify_your_email else R.string.verify_your_phone_number),
            fontWeight = FontWeight.Bold
        )
        // isPhoneNumber is the inverse of isEmail, so isEmail false gives the phone keyboard and
        // the phone-number mode together. The field is disabled while loading, so the value being
        // submitted cannot change mid-request.
        LoginSignupEditText(
            textFieldValue = textFieldValue,
            textFieldError = errorMessage,
            onValueChange = onValueChange,
            placeHolderText = "",
            isPhoneNumber = !isEmail,
            keyboardOptions = KeyboardOptions(keyboardType = if (isEmail) KeyboardType.Email else KeyboardType.Phone),
            enabled = !isLoading
        )
        // Disabled while the caller reports loading, so the same value cannot be submitted twice
        // in a row.
        Button(modifier = Modifier.fillMaxWidth(), enabled = !isLoading, onClick = onSubmit) {
            Text(text = stringResource(R.string.continue_label))
        }
        // Skip has no enabled flag, so the user can leave even while a submit is still loading.
        TextButton(modifier = Modifier.fillMaxWidth(), onClick = onSkip) {
            Text(text = stringResource(R.string.skip_i_ll_do_it_later))
        }
    }
}
