package app.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

/**
 * A vertical list of bullet points: each entry is a bullet marker followed by that entry's
 * content; [spacing] separates the entries and each marker from its content.
 */
@Composable
fun BulletList(modifier: Modifier, items: List<@Composable () -> Unit>, spacing: Dp) {
    Column(modifier = modifier, verticalArrangement = Arrangement.spacedBy(spacing)) {
        items.forEach { item ->
            Row(
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.spacedBy(spacing),
            ) {
                Text(text = "\u2022")
                item()
            }
        }
    }
}
