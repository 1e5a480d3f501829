/*
 * Requests closing by emitting Unit on the view model's dialog event flow.
 */
package app.lock

internal suspend fun LockViewModel.closeActivity() {
    _dialogEvents.emit(Unit)
}
