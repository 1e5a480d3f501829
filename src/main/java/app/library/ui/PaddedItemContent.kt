/*
 * Renders a full-width horizontal chip row as one lazy list item. Its padding comes from dimension
 * resources. The row's items are built by ChipRowContent from the view model and the
 * roadmap-visibility state.
 */
package app.library.ui

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import app.library.viewmodel.LibraryComposeViewModel
import unnamed.ChipRowContent
import com.dorrino.b2b.R

@Composable
fun LazyItemScope.PaddedItemContent(
    viewModel: LibraryComposeViewModel,
    showRoadmap: State<Boolean>
) {
    val top = dimensionResource(R.dimen.dp_6)
    val horizontal = dimensionResource(R.dimen.dp_12)
    val end = dimensionResource(R.dimen.dp_10)
    val bottom = dimensionResource(R.dimen.dp_12)

    // PaddingValues takes start, top, end and bottom in that order, so horizontal pads only the
    // start edge, not both sides.
    LazyRow(
        modifier = Modifier.fillMaxWidth(),
        state = rememberLazyListState(),
        contentPadding = PaddingValues(horizontal, top, end, bottom),
        content = ChipRowContent(2, viewModel, showRoadmap)
    )
}
