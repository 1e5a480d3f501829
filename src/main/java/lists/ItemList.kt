package lists

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.TextUnit

/** A bulleted column of texts in the given color and size, one row per item, in the order given. */
@Composable
fun ItemList(modifier: Modifier = Modifier, items: List<String>, color: Color, fontSize: TextUnit) {
    Column(modifier = modifier) {
        items.forEach { item ->
            Row {
                Text(text = "\u2022 ", color = color, fontSize = fontSize)
                Text(text = item, color = color, fontSize = fontSize)
            }
        }
    }
}
