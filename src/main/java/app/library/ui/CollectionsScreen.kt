package app.library.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import app.callbacks2.CallbackDispatcher4
import app.quicksand.ContentText
import app.quicksand.CourseTitleText
import components.dashboard.utils.DashboardLibraryUtils as LibraryUtils
import course.CollectionModel

/**
 * The collection cards, shown only when [showSection] is set. A card shows its chip text, title,
 * activity count and call to action, and its description while expanded. Tapping a card reports
 * it to [clickHandler] (SelectCollectionAction); tapping its title passes its position to
 * [dispatcher], which expands or collapses it.
 */
@Composable
fun CollectionsScreen(
    modifier: Modifier,
    collectionsList: SnapshotStateList<CollectionModel>,
    navController: NavController,
    showSection: Boolean,
    libraryUtils: LibraryUtils,
    dispatcher: CallbackDispatcher4?,
    clickHandler: CollectionClickHandler?
) {
    if (!showSection) return
    Column(modifier = modifier.fillMaxWidth()) {
        collectionsList.forEachIndexed { index, collection ->
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp)
                    .clickable { clickHandler?.let { SelectCollectionAction(it, index, collection).invoke() } }
            ) {
                ContentText(text = collection.collectionChipText)
                CourseTitleText(
                    modifier = Modifier.clickable { dispatcher?.invoke(index) },
                    text = collection.collectionTitle
                )
                if (collection.isExpanded) {
                    ContentText(text = collection.collectionDescription)
                }
                ContentText(text = collection.activityCountText)
                ContentText(bold = true, text = collection.ctaText)
            }
        }
    }
}
