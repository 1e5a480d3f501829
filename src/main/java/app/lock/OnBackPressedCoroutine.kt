/*
 * Maps a back press to an action by the current mode's ordinal: switch screen mode or emit a
 * snackbar event.
 */
package app.lock

import app.lockcode.LockMode

internal suspend fun LockViewModel.onBackPressed() {
    val currentMode = _screenState.value.mode
    val isFirstTimeLock = hasLockCode()
    // Branches follow the declaration order of LockMode's constants
    when (currentMode.ordinal) {
        0 -> {
            if (isFirstTimeLock) {
                setScreenMode(LockMode.CHANGE)
            } else {
                _snackbarEvents.emit(Unit)
            }
        }
        1 -> setScreenMode(LockMode.ENTER)
        // Ordinals beyond 4 match no branch, so back does nothing.
        2, 3, 4 -> _snackbarEvents.emit(Unit)
    }
}
