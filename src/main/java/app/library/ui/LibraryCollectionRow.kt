package app.library.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import app.actions.ShortCourseActionHandler
import app.library.viewmodel.LibraryComposeViewModel
import com.dorrino.b2b.components.libraryExperiment.model.LibraryCollectionItem
import unnamed.DispatchLambda

/**
 * One row of the top picks list: the item's card, drawn as LibraryCollectionItemContent draws a
 * top pick (the subscription flag as its second argument, its position in the view model's items
 * as the position), followed by a fixed spacer. A tap goes to [actionHandler]; none when it is null.
 */
@Composable
fun LibraryCollectionRow(
    item: LibraryCollectionItem,
    libraryViewModel: LibraryComposeViewModel,
    actionHandler: ShortCourseActionHandler?,
    isSubscriptionActive: State<*>
) {
    val value = isSubscriptionActive.value == true
    val onItemClick: ShortCourseActionHandler = remember(actionHandler) {
        { clicked, flag, index -> actionHandler?.invoke(clicked, flag, index) }
    }
    TopPickItem(item, value, libraryViewModel.collectionItems.indexOf(item), libraryViewModel.libraryUtils, false, onItemClick)
    Box(modifier = Modifier.size(dimensionResource(2131166636)))
}

/**
 * The chip row above the top picks list: one chip per entry, the one equal to
 * [topPicksSelectedChip] selected (the items unnamed.DispatchLambda kind 2 lays out).
 */
@Composable
fun TopPicksHeader(
    libraryViewModel: LibraryComposeViewModel,
    topPicksSelectedChip: MutableState<*>
) {
    LazyRow(
        content = DispatchLambda(2, libraryViewModel, topPicksSelectedChip)
    )
}
