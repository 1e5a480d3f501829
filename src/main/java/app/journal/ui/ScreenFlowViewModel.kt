package app.journal.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import screens.BaseScreenFragment

/**
 * The screen flow shared by the screens of one activity: the index of the screen shown, which
 * [showNextScreen] moves on by one.
 */
class ScreenFlowViewModel : ViewModel() {

    private val _screenIndex = MutableStateFlow(0)
    val screenIndex: StateFlow<Int> = _screenIndex

    fun showNextScreen() {
        _screenIndex.value = _screenIndex.value + 1
    }
}

/** The screen flow of the activity hosting this screen, read when first used. */
val BaseScreenFragment.viewModel: Lazy<ScreenFlowViewModel>
    get() = lazy { ViewModelProvider(requireActivity())[ScreenFlowViewModel::class.java] }
