package app.ui.common

import androidx.compose.foundation.BorderStroke
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

/** A solid border of [color], [width] wide. */
fun createBorderStroke(color: Color, width: Dp): BorderStroke = BorderStroke(width, color)
