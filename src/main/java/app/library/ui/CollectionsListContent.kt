/*
 * Forwards every argument unchanged and in the same order to CollectionsScreen. When the
 * dispatcher or click handler is absent it passes null through, so CollectionsScreen alone decides
 * how a missing callback behaves.
 */
package app.library.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.navigation.NavController
import app.callbacks2.CallbackDispatcher4
import components.dashboard.utils.DashboardLibraryUtils as LibraryUtils
import course.CollectionModel

@Composable fun CollectionsListContent(
    modifier: Modifier,
    collectionsList: SnapshotStateList<CollectionModel>,
    navController: NavController,
    showSection: Boolean,
    libraryUtils: LibraryUtils,
    dispatcher: CallbackDispatcher4?,
    clickHandler: CollectionClickHandler?
){
    CollectionsScreen(
        modifier,
        collectionsList,
        navController,
        showSection,
        libraryUtils,
        dispatcher,
        clickHandler
    )
}
