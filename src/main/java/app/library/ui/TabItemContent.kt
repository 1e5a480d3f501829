/*
 * Renders one top-pick tab as a text chip followed by a gap. The chip is marked selected when its
 * text equals the current tab, and a click asks the view model to select it.
 */
package app.library.ui

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import app.library.viewmodel.LibraryComposeViewModel
import com.dorrino.b2b.R

@Composable
fun LazyItemScope.TabItemContent(
    listData: SnapshotStateList<String>,
    selectedTab: State<String>,
    libraryViewModel: LibraryComposeViewModel,
    index: Int
) {
    val s = listData[index]

    Row {
        // The click lambda is not remembered, so a new one is created on every recomposition.
        TextChip(
            s,
            s == selectedTab.value,
            onClick = { libraryViewModel.selectTopPickChip(s) }
        )

        Spacer(modifier = Modifier.size(dimensionResource(R.dimen.dp_16)))
    }
}
