package app.tasks5

import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * The mode argument is not used.
 */
class StateContainer(mode: Int) {
    val source: MutableSharedFlow<Any> = MutableSharedFlow()
    val initialState: StateHolder.Initial = StateHolder.Initial

    companion object
}

/** The states a [StateContainer] starts from; [Initial] is the one before anything is loaded. */
sealed class StateHolder {
    object Initial : StateHolder()
}
