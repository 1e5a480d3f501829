package app.bririria.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/**
 * Holds what a step screen shows of its own state, published to the screen as [UiState]
 * (observed by the N14A step, which shows its title).
 */
class ScreenStateHolder {

    /** The step's shown state: its title. */
    data class UiState(val title: String? = null)

    private val _state = MutableLiveData(UiState())
    val state: LiveData<UiState> get() = _state

    fun setTitle(title: String?) {
        _state.value = (_state.value ?: UiState()).copy(title = title)
    }
}
