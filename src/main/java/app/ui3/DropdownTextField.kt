package app.ui3

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.input.TextFieldValue

/**
 * The read-only field of a dropdown: [title] above (with a star when [mandatory]), [value] or the
 * [placeholder] inside, the [iconRes] arrow turned over while [expanded], and [errorText] below
 * when it is not empty. [modifier] goes on the field itself, so a menu anchors to it.
 */
@Composable
fun DropdownTextField(
    modifier: Modifier,
    title: String,
    value: TextFieldValue,
    errorText: String,
    placeholder: String,
    iconRes: Int,
    mandatory: Boolean,
    expanded: Boolean,
) {
    Column(modifier = Modifier.fillMaxWidth()) {
        Text(text = if (mandatory) "$title*" else title)
        OutlinedTextField(
            value = value,
            onValueChange = {},
            modifier = modifier,
            readOnly = true,
            placeholder = { Text(text = placeholder) },
            trailingIcon = {
                Icon(
                    painter = painterResource(iconRes),
                    contentDescription = title,
                    modifier = Modifier.rotate(if (expanded) 180f else 0f)
                )
            },
            isError = errorText.isNotEmpty(),
        )
        if (errorText.isNotEmpty()) {
            Text(text = errorText, color = Color.Red)
        }
    }
}
