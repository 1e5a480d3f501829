package app.handlers

import androidx.lifecycle.viewModelScope
import app.library.viewmodel.LibraryComposeViewModel
import app.library.viewmodel.collectionsExpandCollapseToggle
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The library page's collections section reports a tapped collection title here by its position;
 * the card is expanded or collapsed (collectionsExpandCollapseToggle). [kind] is the call site's
 * number (8).
 */
class CollectionsCallback(private val viewModel: LibraryComposeViewModel, private val kind: Int) : (Int) -> Unit {
    override fun invoke(position: Int) {
        viewModel.viewModelScope.launch(Dispatchers.Default) { viewModel.collectionsExpandCollapseToggle(position) }
    }
}
