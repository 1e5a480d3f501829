/*
 * Draws Material's filled Warning icon as a square of the given size, tinted with the given
 * colour; both defaults are read from resources during composition.
 */
package icons

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.Dp
import com.dorrino.b2b.R

/** The warning mark drawn before an error message, in the warning colour unless given another. */
@Composable
fun ErrorIcon(
    size: Dp = dimensionResource(id = 2131166636),
    color: Color = colorResource(id = R.color.warning_red)
) {
    // contentDescription is null, so the icon is treated as decoration and the message beside it
    // carries the meaning.
    Icon(imageVector = Icons.Filled.Warning, contentDescription = null, modifier = Modifier.size(size), tint = color)
}
