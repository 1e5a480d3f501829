package app.profile.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.input.TextFieldValue
import app.ui3.DropdownTextField

/**
 * A read-only profile field that opens a picker: [label] above, [value] or the [placeholder]
 * inside, the [iconRes] arrow at its end. A tap anywhere on it calls [onClick]; the text cannot be
 * typed into.
 */
@Composable
fun SelectableInfoField(
    modifier: Modifier = Modifier,
    label: String,
    value: TextFieldValue,
    placeholder: String,
    iconRes: Int,
    onClick: () -> Unit,
) {
    Box(modifier = modifier) {
        DropdownTextField(
            modifier = Modifier,
            title = label,
            value = value,
            errorText = "",
            placeholder = placeholder,
            iconRes = iconRes,
            mandatory = false,
            expanded = false,
        )
        // The overlay takes the taps, which the read-only text field would otherwise swallow.
        Box(modifier = Modifier.matchParentSize().clickable(onClick = onClick))
    }
}

/** A spinner centred over the area it is placed in, shown while a profile save runs. */
@Composable
fun ProgressLoader() {
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        CircularProgressIndicator(color = colorResource(2131100693))
    }
}
