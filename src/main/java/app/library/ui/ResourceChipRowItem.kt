/*
 * Renders one topic chip followed by a fixed gap. The chip is selected when its label equals the
 * current selection, and reading that State here recomposes the item when the selection changes.
 */
package app.library.ui

import app.library.viewmodel.LibraryComposeViewModel
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource

@Composable
fun ResourceChipRowItem(
    index: Int,
    chips: List<String>,
    selectedChip: State<String>,
    viewModel: LibraryComposeViewModel
) {
    // index must lie within chips, or the lookup throws.
    val text = chips[index]
    Row {
        TextChip(
            text = text,
            isSelected = text == selectedChip.value,
            onClick = { viewModel.toggleTopicFilter(0) }
        )
        Spacer(Modifier.width(dimensionResource(2131166658)))
    }

}
