package app.library.ui

import app.library.viewmodel.LibraryComposeViewModel

/**
 * Callback that forwards to [libraryViewModel]: id 0 toggles the filter visibility, any other id
 * toggles topic filter 3.
 */
internal class LibraryViewModelAction(
    private val libraryViewModel: LibraryComposeViewModel,
    private val switchingId: Int
) : Function0<Unit> {
    /**
     * Only id 0 is special; every other id, including negatives, falls through to topic filter 3.
     */
    override fun invoke() {
        when (switchingId) {
            0 -> libraryViewModel.toggleFilterVisibility()
            else -> libraryViewModel.toggleTopicFilter(3)
        }
    }
}
