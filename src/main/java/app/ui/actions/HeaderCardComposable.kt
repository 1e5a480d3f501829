/*
 * Holds a header card's arguments in a composable function object, so invoking it draws HeaderCard
 * again with exactly those captured values.
 */
package app.ui.actions

import androidx.compose.runtime.Composable
import app.dispatch3.NavigationAction

class HeaderCardComposable(val iconRes: Int, val header: String, val description: String, val isSelected: Boolean, val showDismiss: Boolean, val onDismiss: NavigationAction?, val onClick: () -> Unit, val changed: Int) : @Composable () -> Unit {
    // restarts the header card with the captured arguments
    @Composable
    override fun invoke() {
        HeaderCard(iconRes, header, description, isSelected, showDismiss, onDismiss, onClick)
    }
}
