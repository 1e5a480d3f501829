package components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.TextUnit

/**
 * The entries chosen for a journal entry, one line each in [color] at [fontSize]; an empty list
 * shows nothing.
 */
@Composable
fun DateSelectionList(modifier: Modifier, items: List<String>, color: Color, fontSize: TextUnit) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(dimensionResource(2131166620))
    ) {
        items.forEach { item ->
            AppText(text = item, color = color, fontSize = fontSize)
        }
    }
}
