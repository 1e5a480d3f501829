package app.journal.ui

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.navigation.NavController
import app.journal.viewmodel2.JournalViewModel

/**
 * The journal home (JournalScreenWrapper kind 0): the listing of the view model's entries, which
 * it fetches when it enters composition.
 */
@Composable
fun JournalScreen(modifier: Modifier, viewModel: JournalViewModel, navController: NavController) {
    LaunchedEffect(Unit) { viewModel.fetchJournalList() }
    val position = remember { mutableIntStateOf(0) }
    @Suppress("UNCHECKED_CAST")
    val items = viewModel.listState.journalEntries as SnapshotStateList<Any>
    LazyColumn(modifier = modifier, content = JournalListingContent(items, viewModel, navController, position))
}
