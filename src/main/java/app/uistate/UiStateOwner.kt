package app.uistate

import kotlinx.coroutines.flow.StateFlow

/**
 * A screen's view model that keeps its UI state as a flow whose value carries the screen's current
 * result (ScreenActionLambda2 mode 2 returns that result).
 */
interface UiStateOwner {
    val uiState: StateFlow<ResultState>

    /** A UI state with the result the screen currently shows. */
    interface ResultState {
        val result: Any?
    }
}
