/*
 * One Row composable whose padding, child gap and arrow size all come from the same dimension
 * resource, so changing that resource rescales the whole bar.
 */
package header

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import app.quicksand.HeadingText
import com.dorrino.b2b.R

/** A screen's top bar: a back arrow that calls onBack, then the title. */
@Composable
fun ScreenHeader(title: String, onBack: () -> Unit) {
    // fillMaxWidth comes before padding, so the padding sits inside the full width instead of
    // shrinking the row.
    Row(
        modifier = Modifier.fillMaxWidth().padding(dimensionResource(2131166636)),
        horizontalArrangement = Arrangement.spacedBy(dimensionResource(2131166636)),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Image(
            painter = painterResource(R.drawable.arrow_back),
            contentDescription = null,
            modifier = Modifier.size(dimensionResource(2131166636)).clickable(onClick = onBack),
        )
        // The title comes after the arrow, separated by the spacedBy gap, and takes whatever style
        // HeadingText applies.
        HeadingText(text = title)
    }
}
