package app.ui.actions

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/** An empty box that only takes the size and drawing its modifier gives (a gap, a divider line). */
@Composable
fun FillerBox(modifier: Modifier) = Box(modifier)

/** The thin outline of an unselected chip or card, in color. */
fun outlineStroke(color: Color): BorderStroke = BorderStroke(1.dp, color)
