/*
 * Draws a static skeleton row: a 48 dp rounded square in the image's place, then a full-width bar
 * and a shorter 120 dp bar in place of the two text lines.
 */
package app.banner

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/** A grey stand-in for an image with two lines of text, shown while the content behind it loads. */
@Composable
fun ImageTextPlaceholder() {
    // A single fixed light grey is used for all shapes, so the placeholder does not follow the
    // theme or dark mode.
    val shade = Color(0xFFE6E6E6)
    Row(modifier = Modifier.fillMaxWidth().padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
        Spacer(modifier = Modifier.size(48.dp).background(shade, RoundedCornerShape(8.dp)))
        // The column has no fixed width, so the first bar's fillMaxWidth takes whatever width the
        // row leaves after the square and the 12 dp gap.
        Column(modifier = Modifier.padding(start = 12.dp)) {
            Spacer(modifier = Modifier.fillMaxWidth().height(12.dp).background(shade, RoundedCornerShape(4.dp)))
            // A plain spacer with no background, giving only the 8 dp gap between the two bars.
            Spacer(modifier = Modifier.height(8.dp))
            Spacer(modifier = Modifier.width(120.dp).height(12.dp).background(shade, RoundedCornerShape(4.dp)))
        }
    }
}
