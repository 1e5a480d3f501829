package unnamed

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import app.library.ui.TextChip
import app.library.viewmodel.LibraryComposeViewModel

/**
 * The top-picks chip row of the library list: one chip per top-pick label, the selected one
 * highlighted; tapping a chip selects it (selectTopPickChip). While [showRoadmap] is set the row
 * is left empty. [kind] is the call site's number (PaddedItemContent passes 2).
 */
class ChipRowContent(
    private val kind: Int,
    private val viewModel: LibraryComposeViewModel,
    private val showRoadmap: State<Boolean>
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        if (showRoadmap.value) return
        scope.items(viewModel.topPicks.toList()) { chip ->
            val selected by viewModel.selectedTopPicksChip.collectAsState()
            TextChip(chip, chip == selected) { viewModel.selectTopPickChip(chip) }
        }
    }
}
