package commoncomponents

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/** The outline of an outlined button: [width] dp wide in [color]. */
fun buttonBorder(color: Color, width: Int): BorderStroke = BorderStroke(width.dp, color)

/** The gap between two sections of a screen; its size comes from [modifier]. */
@Composable
fun SectionDivider(modifier: Modifier = Modifier) = Spacer(modifier)
