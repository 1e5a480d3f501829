package loading

import kotlinx.coroutines.flow.MutableStateFlow

/** Holds whether something is still loading; [state] starts at [LoadingState.Loading]. */
class LoadingStateHolder {
    val state = MutableStateFlow<LoadingState>(LoadingState.Loading)

    sealed class LoadingState {
        object Loading : LoadingState()
        object Loaded : LoadingState()
    }
}
