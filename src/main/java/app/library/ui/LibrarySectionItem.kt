/*
 * Renders one lazy-list item made of a label, a horizontally scrolling row filled by
 * LibraryRowContent, and a loading indicator below. The class holds the view model, a boolean
 * state that feeds the row content and triggers its scroll reset, a coroutine scope for the scroll
 * animation, and a loading flag. renderItem reads both states, so the item recomposes when either
 * changes.
 */
package app.library.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import app.library.viewmodel.LibraryComposeViewModel
import app.lists.LibraryRowContent
import app.quicksand.BodyText
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class LibrarySectionItem(
    private val viewModel: LibraryComposeViewModel,
    private val stateHolder: State<Boolean>,
    private val scope: CoroutineScope,
    private val isLoading: State<Boolean>) {

    @Composable
    fun renderItem(itemScope: LazyItemScope){
        Column(modifier = Modifier.fillMaxWidth()) {
            Spacer(modifier = Modifier.size(dimensionResource(2131166626)))
            BodyText(
                modifier = Modifier.padding(horizontal = dimensionResource(2131166636)),
                text = stringResource(2132017159),
                color = colorResource(2131100814),
                fontSize = dimensionResource(2131167076).value.sp
            )
            Spacer(modifier = Modifier.size(dimensionResource(2131166633)))
            // The remembered list state keeps the row's horizontal position across recompositions
            // of this item.
            val listState = rememberLazyListState()
            LazyRow(
                modifier = Modifier.fillMaxWidth(),
                state = listState,
                contentPadding = PaddingValues(
                    start = dimensionResource(2131166636),
                    end = dimensionResource(2131166626)
                ),
                content = LibraryRowContent(3, viewModel, stateHolder)
            )
            // The collector starts once per composition of the item, and snapshotFlow emits the
            // current value first, so the row also animates to item 0 when it enters composition.
            LaunchedEffect(Unit) {
                // Brings the row back to its start whenever its content changes
                snapshotFlow { stateHolder.value }.collect {
                    // The scroll is launched in the supplied scope rather than awaited, so
                    // collection continues while the row animates.
                    scope.launch { listState.animateScrollToItem(0) }
                }
            }
        }
        Spacer(modifier = Modifier.size(dimensionResource(2131166636)))
        // Reading isLoading.value here makes the item recompose when loading changes, and the
        // indicator appears only while it is true.
        val loading = isLoading.value
        if (loading) {
            LoadingIndicator(true)
        }
    }
}
