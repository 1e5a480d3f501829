/*
 * Forwards a navigation route to observers by emitting it on the navigation event flow.
 */
package app.lock

import app.lockcode.NavRoute

internal suspend fun LockViewModel.navigateToScreen(screen: NavRoute) {
    _navigationEvents.emit(screen)
}
