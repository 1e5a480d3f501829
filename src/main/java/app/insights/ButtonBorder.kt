package app.insights

import androidx.compose.foundation.BorderStroke
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

/** The outline of the insights screen's round and pill buttons: [borderStroke] wide in [borderColor]. */
fun ButtonBorder(borderColor: Color, borderStroke: Dp): BorderStroke = BorderStroke(borderStroke, borderColor)
