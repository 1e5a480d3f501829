/*
 * Emits one NavigationBarItem per entry in items and marks as selected each entry whose type
 * equals selectedType; if none matches, no item shows as selected. Icon and label colours are
 * computed here rather than taken from the bar's colour scheme.
 */
package app.banner

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.NavigationBarItemDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import app.dashboard.listeners.DashboardNavHandler
import app.uimodel.DashboardTabType
import app.uimodel.V3NavItem
import com.dorrino.b2b.R

@Composable
internal fun RowScope.NavItemsRow(
    items: List<V3NavItem>,
    selectedType: DashboardTabType,
    onItemClick: DashboardNavHandler?,
    fontScale: Float
) {
    items.forEach { item ->
        val isSelected = item.navMenuType == selectedType
        // ALLIE entries count as the dashboard tab, which changes both the icon and the label
        // colouring below.
        val isDashboard = item.navMenuType == DashboardTabType.ALLIE
        // The dashboard icon keeps the drawable's own colours
        val iconColor = if (isDashboard) Color.Unspecified else if (isSelected) colorResource(R.color.dashboard_tab_selected_color) else colorResource(R.color.dashboard_tab_unselected_color)
        // A null onItemClick makes taps do nothing. The default item colours are all Unspecified
        // and the indicator is transparent, so selection shows only through the explicit icon and
        // label colours computed above.
        NavigationBarItem(
            selected = isSelected,
            onClick = { onItemClick?.invoke(item.navMenuType) },
            icon = { NavItemIcon(item, iconColor) },
            label = { NavItemLabel(item, fontScale, isDashboard, iconColor) },
            colors = NavigationBarItemDefaults.colors(
                selectedIconColor = Color.Unspecified,
                selectedTextColor = Color.Unspecified,
                indicatorColor = Color.Transparent,
                unselectedIconColor = Color.Unspecified,
                unselectedTextColor = Color.Unspecified,
                disabledIconColor = Color.Unspecified,
                disabledTextColor = Color.Unspecified
            )
        )
    }
}
