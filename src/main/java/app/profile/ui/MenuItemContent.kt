/*
 * Takes an ImageVector and converts it with rememberVectorPainter, which keeps the painter across
 * recompositions. The painter is then forwarded to MenuItem with the title, enabled flag and click
 * handler.
 */
package app.profile.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.rememberVectorPainter

@Composable
fun MenuItemContent(
    menuIcon: ImageVector,
    menuTitle: String,
    isEnabled: Boolean,
    onMenuItemClick: () -> Unit
) {
    MenuItem(
        menuIcon = rememberVectorPainter(menuIcon),
        menuTitle = menuTitle,
        isEnabled = isEnabled,
        onMenuItemClick = onMenuItemClick
    )
}
