/*
 * Click handler for one menu entry: it first passes the entry's text to the selection handler,
 * then flips the shared expanded state so an open menu closes.
 */
package app.profile.ui
import profile.revamp.navigation.ProfileRevampTextHandler

internal class MenuItemClickAction(
    private val onItemSelected: ProfileRevampTextHandler,
    private val menuText: String,
    private val expandedState: androidx.compose.runtime.MutableState<Boolean>
) : Function0<Unit> {
    override fun invoke() {
        onItemSelected.invoke(menuText)
        expandedState.value = !expandedState.value
    }
}
