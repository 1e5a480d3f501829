package app.dialogs

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

/** A plain one-line label in the app font, in [textColor]. */
@Composable
fun TextComposable(modifier: Modifier = Modifier, labelText: String, textColor: Color) {
    Text(
        text = labelText,
        modifier = modifier,
        color = textColor,
        fontFamily = appFontFamily,
    )
}
