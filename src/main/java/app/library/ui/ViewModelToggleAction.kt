package app.library.ui

import app.library.viewmodel.LibraryComposeViewModel

/**
 * Ticks or unticks a topic of the library's resource filter sheet; [kind] names the chip. Kind 1,
 * the videos chip: topic filter 5 ("Videos").
 */
internal class ViewModelToggleAction(
    private val viewModel: LibraryComposeViewModel,
    private val kind: Int
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            1 -> viewModel.toggleTopicFilter(5)
        }
    }
}
