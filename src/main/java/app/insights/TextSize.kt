package app.insights

import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

/** The insights cards' text size for a [size] in sp. */
fun textSize(size: Int): TextUnit = size.sp
