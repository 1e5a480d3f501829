/*
 * Hosts the bottom navigation bar: it reads the current font scale, wraps NavItemsRow in a white
 * NavigationBar with rounded top corners, and forwards the items, selected type and click handler
 * unchanged.
 */
package app.banner

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.NavigationBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import app.dashboard.listeners.DashboardNavHandler
import app.uimodel.DashboardTabType
import app.uimodel.V3NavItem
import com.dorrino.b2b.R

@Composable
internal fun NavigationBarHost(
    navItems: List<V3NavItem>,
    selectedType: DashboardTabType,
    onItemClick: DashboardNavHandler?
) {
    // Read here and passed down so that each label can divide its size by it.
    val fontScale = LocalDensity.current.fontScale
    // Zero window insets stop the bar from adding system-bar padding of its own, so any inset
    // handling falls to the caller. The 1 dp top padding sits outside the border, while the
    // horizontal padding sits inside it and spaces the items from the edges.
    NavigationBar(
        modifier = Modifier
            .padding(top = 1.dp)
            .graphicsLayer { clip = true }
            .background(Color.White, RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp))
            .border(0.5.dp, colorResource(id = R.color.nav_bar_border), RoundedCornerShape(16.dp))
            .padding(horizontal = dimensionResource(id = R.dimen.dp_6_percent_of_screen_height)),
        containerColor = Color.White,
        windowInsets = WindowInsets(0, 0, 0, 0)
    ) {
        NavItemsRow(
            items = navItems,
            selectedType = selectedType,
            onItemClick = onItemClick,
            fontScale = fontScale
        )
    }
}
