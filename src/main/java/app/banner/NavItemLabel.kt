/*
 * Renders one navigation item's title from its string resource id as a single centred line,
 * ellipsised when it is too long.
 */
package app.banner

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import app.uimodel.V3NavItem
import com.dorrino.b2b.R
import typography.appFontFamily

@Composable
internal fun NavItemLabel(
    item: V3NavItem,
    fontScale: Float,
    isDashboard: Boolean,
    iconColor: Color
) {
    // Dashboard items always use the unselected tab colour for text, even when selected, since
    // their iconColor is Color.Unspecified; other items share the icon colour. At a font scale of
    // 1.25 the size becomes 8 sp, which renders like 10 sp at scale 1.
    Text(
        text = stringResource(id = item.navMenuTitleInt),
        color = if (isDashboard) colorResource(id = R.color.dashboard_tab_unselected_color) else iconColor,
        // Divided by the font scale so the label keeps its size regardless of the system setting
        fontSize = 10.sp / fontScale,
        fontWeight = FontWeight.Medium,
        fontFamily = appFontFamily,
        textAlign = TextAlign.Center,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1
    )
}
