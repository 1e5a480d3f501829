package app.profile.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import com.dorrino.b2b.R

/** The profile screens' toolbar: a back arrow running [onBackPressed] and the bold [title]. */
@Composable
fun ToFMRScreen(title: String, onBackPressed: () -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = painterResource(R.drawable.ic_back),
            contentDescription = stringResource(R.string.nav_back),
            modifier = Modifier.size(24.dp).clickable { onBackPressed() }
        )
        Spacer(modifier = Modifier.size(16.dp))
        Text(text = title, fontWeight = FontWeight.Bold)
    }
}

/** Body text of the profile screens, bold when [isBold]. */
@Composable
fun ProfileBodyText(modifier: Modifier = Modifier, isBold: Boolean = false, text: String) {
    Text(text = text, modifier = modifier, fontWeight = if (isBold) FontWeight.Bold else FontWeight.Normal)
}

/**
 * A labelled text field of the profile forms: [label] above, [hint] while empty, [error] below when
 * it is not blank; each edit goes to [onValueChange].
 */
@Composable
fun ProfileInputField(
    value: TextFieldValue,
    label: String,
    hint: String,
    error: String,
    onValueChange: (TextFieldValue) -> Unit
) {
    Column(modifier = Modifier.fillMaxWidth()) {
        Text(text = label)
        OutlinedTextField(
            value = value,
            onValueChange = onValueChange,
            modifier = Modifier.fillMaxWidth(),
            placeholder = { Text(text = hint) },
            isError = error.isNotBlank(),
            singleLine = true
        )
        if (error.isNotBlank()) {
            Text(text = error, color = Color.Red)
        }
    }
}

/**
 * The save and cancel buttons at the foot of a profile form: save runs [onPrimaryClick] and is
 * enabled only while [isPrimaryEnabled]; cancel runs [onSecondaryClick].
 */
@Composable
fun ProfileActionButtons(
    isPrimaryEnabled: Boolean,
    onPrimaryClick: () -> Unit,
    onSecondaryClick: () -> Unit
) {
    Row(modifier = Modifier.fillMaxWidth().padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
        OutlinedButton(onClick = onSecondaryClick, modifier = Modifier.weight(1f)) {
            Text(text = stringResource(R.string.cancel))
        }
        Spacer(modifier = Modifier.size(12.dp))
        Button(onClick = onPrimaryClick, enabled = isPrimaryEnabled, modifier = Modifier.weight(1f)) {
            Text(text = stringResource(R.string.save))
        }
    }
}
