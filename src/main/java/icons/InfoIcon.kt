package icons

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.Dp

/** The information mark drawn before a field's helper text, in the body text colour unless given another. */
@Composable
fun InfoIcon(
    modifier: Modifier = Modifier,
    size: Dp = dimensionResource(id = 2131166636),
    color: Color = colorResource(id = 2131100693)
) {
    Icon(imageVector = Icons.Filled.Info, contentDescription = null, modifier = modifier.size(size), tint = color)
}
