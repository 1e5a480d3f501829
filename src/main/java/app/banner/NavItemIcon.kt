/*
 * Draws one navigation item's icon from the drawable resource id held on the item, at a fixed
 * square size and tinted with the given colour; Color.Unspecified leaves the drawable's own
 * colours untouched.
 */
package app.banner

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import app.uimodel.V3NavItem
import com.dorrino.b2b.R

@Composable
internal fun NavItemIcon(
    item: V3NavItem,
    iconColor: Color
) {
    Icon(
        painter = painterResource(id = item.navMenuDrawableInt),
        contentDescription = null,
        modifier = Modifier.size(dimensionResource(id = R.dimen.dp_24)),
        tint = iconColor
    )
}
