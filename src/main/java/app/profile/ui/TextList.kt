package app.profile.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.TextUnit

/** A bulleted list: one line per item, each led by a bullet, all in the given size and colour. */
@Composable
fun TextList(
    modifier: Modifier = Modifier,
    fontSize: TextUnit,
    color: Color,
    items: List<String>
) {
    Column(modifier = modifier, verticalArrangement = Arrangement.spacedBy(dimensionResource(2131166658))) {
        for (item in items) {
            Row {
                Text(text = "\u2022 ", fontSize = fontSize, color = color)
                Text(text = item, fontSize = fontSize, color = color)
            }
        }
    }
}
