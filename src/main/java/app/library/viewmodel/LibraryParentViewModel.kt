package app.library.viewmodel

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * State of the library host screen: loading is shown until the first library destination has
 * been composed.
 */
class LibraryParentViewModel : ViewModel() {
    val loadingState = MutableStateFlow(true)

    fun setLoading(loading: Boolean) {
        loadingState.value = loading
    }
}
