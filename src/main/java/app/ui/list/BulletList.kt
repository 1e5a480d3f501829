/*
 * Lays out a list of strings as a column of rows, each row holding an optional bullet and then the
 * item, with both texts in TextComponents.titleStyle; an empty list draws an empty column.
 */
package app.ui.list

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import app.dialogs.TextComponents

/**
 * [items] one under the other, [spacing] apart, each behind a bullet unless [showBullets] is false,
 * in [color] at [fontSize].
 */
@Composable
fun BulletList(
    modifier: Modifier = Modifier,
    items: List<String>,
    color: Color,
    fontSize: TextUnit,
    spacing: Dp = 0.dp,
    showBullets: Boolean = true,
) {
    // spacedBy puts [spacing] only between rows, never before the first or after the last.
    Column(modifier = modifier, verticalArrangement = Arrangement.spacedBy(spacing)) {
        items.forEach { item ->
            Row {
                // The bullet is its own Text beside the item, not a prefix of the item's string,
                // so the item text starts after it.
                if (showBullets) Text(text = "\u2022 ", color = color, fontSize = fontSize, fontFamily = TextComponents.titleStyle)
                Text(text = item, color = color, fontSize = fontSize, fontFamily = TextComponents.titleStyle)
            }
        }
    }
}
