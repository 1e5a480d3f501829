package app.ui.list

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.TextUnit
import app.dialogs.TextComponents

/** [items] one under the other, each behind a bullet, in [color] at [fontSize]. */
@Composable
fun BulletList(
    modifier: Modifier = Modifier,
    items: List<String>,
    color: Color,
    fontSize: TextUnit,
) {
    Column(modifier = modifier) {
        items.forEach { item ->
            Row {
                Text(text = "\u2022 ", color = color, fontSize = fontSize, fontFamily = TextComponents.titleStyle)
                Text(text = item, color = color, fontSize = fontSize, fontFamily = TextComponents.titleStyle)
            }
        }
    }
}
