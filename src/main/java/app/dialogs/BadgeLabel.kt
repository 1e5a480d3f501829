package app.dialogs

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.TextUnit

/** A short one-line label (such as "New") in the app's paragraph face; the caller sets its background. */
@Composable
fun BadgeLabel(modifier: Modifier = Modifier, text: String, color: Color, fontSize: TextUnit) {
    TextComponents.ParagraphText(modifier = modifier, text = text, color = color, fontSize = fontSize, maxLines = 1)
}
