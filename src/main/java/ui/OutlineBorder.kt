package ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/** The one-dp outline the library's outlined buttons draw in [color]. */
fun outlineBorder(color: Color): BorderStroke = BorderStroke(1.dp, color)
