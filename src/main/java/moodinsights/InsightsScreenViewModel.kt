package moodinsights

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** State of the mood insights screen: whether its dialog is shown. */
class InsightsScreenViewModel : ViewModel() {

    private val _isDialogShown = MutableStateFlow(false)
    val isDialogShown: StateFlow<Boolean> = _isDialogShown

    /** The dialog was dismissed: it is no longer shown. */
    fun onDismiss() {
        _isDialogShown.value = false
    }
}
