/*
 * Wraps onProfileClick in a ClickRelay (kind 0), an ActionRelay (kind 1) or a ClickCallbackAction
 * (any other kind) and hands it to debouncedClick; LinkedProfileRow uses kind 0.
 */
package login.ui

import app.ui.actions.ActionRelay
import app.ui.actions.ClickCallbackAction
import app.ui.actions.ClickRelay

class LinkedProfileClickAction(
    private val debouncedClick: (Any) -> Unit,
    private val onProfileClick: () -> Unit,
    private val kind: Int,
) : Function0<Unit> {
    override fun invoke() = when (kind) {
        0 -> debouncedClick(ClickRelay(onProfileClick, 5))
        1 -> debouncedClick(ActionRelay(onProfileClick, 7))
        else -> debouncedClick(ClickCallbackAction(onProfileClick, 9))
    }
}
