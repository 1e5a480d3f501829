package app.library.ui

import app.library.viewmodel.LibraryComposeViewModel
import app.library.viewmodel.shortCoursesToggle
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ViewModelLaunchAction(val viewModel: LibraryComposeViewModel, val domainPosition: Int) :
    Function0<Unit> {
    override fun invoke() {
        // Runs on the main dispatcher, so shortCoursesToggle may touch UI-bound state.
        viewModel.viewModelScope.launch(Dispatchers.Main) {
            viewModel.shortCoursesToggle(domainPosition)
        }
    }

}
