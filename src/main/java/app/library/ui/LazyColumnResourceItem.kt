/*
 * Lays out a resources section as a column: a top spacer, a padded styled heading, another spacer,
 * a horizontally scrolling row with one chip per view-model topic, and a trailing spacer. On first
 * composition it also toggles the view model's filter visibility through the caller's coroutine
 * scope.
 */
package app.library.ui

import app.library.viewmodel.LibraryComposeViewModel
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import components.StyledText

@Composable
fun LazyColumnResourceItem(
    viewModel: LibraryComposeViewModel,
    selectedChipState: State<String>,
    lazyColumnScope: CoroutineScope
) {

    Column(
        modifier = Modifier
            .fillMaxWidth()
    ) {
        Spacer(Modifier.height(dimensionResource(2131166626)))

        StyledText(
            Modifier.padding(horizontal = dimensionResource(2131166636)),
            stringResource(2132017163),
            colorResource(2131100814),
            dimensionResource(2131167076).value.sp
        )

        Spacer(Modifier.height(dimensionResource(2131166636)))

        // The row's scroll position survives recompositions of this item.
        val listState = rememberLazyListState()
        LazyRow(
            modifier = Modifier.fillMaxWidth(),
            state = listState,
            contentPadding = PaddingValues(
                start = dimensionResource(2131166636),
                end = dimensionResource(2131166626)
            )
        ) {
            // Chips are read from the view model each time the row content runs. Each index is
            // drawn by ResourceChipRowItem, which compares its label with selectedChipState.
            val chips = viewModel.topicChips
            items(chips.size) { index ->
                ResourceChipRowItem(index, chips, selectedChipState, viewModel)
            }
        }

        // Keyed on Unit, so the toggle runs once per entry into composition rather than on every
        // recomposition. Launching on lazyColumnScope means the toggle is not cancelled if this
        // item leaves composition first.
        LaunchedEffect(Unit) {
            lazyColumnScope.launch {
                viewModel.toggleFilterVisibility()
            }
        }

        Spacer(Modifier.width(dimensionResource(2131166636)))
    }

}
