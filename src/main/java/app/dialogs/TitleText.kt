package app.dialogs

import androidx.compose.foundation.background
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight

/**
 * A button's title in bold: the text in [textColor] on [backgroundColor], both given as packed
 * color values (the Long inside a Color).
 */
@Composable
fun TitleText(modifier: Modifier = Modifier, text: String, textColor: Long, backgroundColor: Long) {
    Text(
        text = text,
        modifier = modifier.background(Color(backgroundColor.toULong())),
        color = Color(textColor.toULong()),
        fontFamily = appFontFamily,
        fontWeight = FontWeight.Bold
    )
}
