package app.journal.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.callComposable
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import app.journal.viewmodel2.JournalViewModel
import app.quicksand.ContentText
import app.quicksand.CourseTitleText
import com.dorrino.b2b.components.journal.model.JournalModel
import java.text.DateFormat
import java.util.Date

/**
 * What the journal home lists: the listing's items (journal entries) and the position of the item
 * last opened.
 */
class JournalContentState(
    val items: SnapshotStateList<Any>,
    val position: MutableIntState
)

/** The journal home in compiled form: the listing of [contentState] inside [additionalPadding]. */
fun JournalHomeContent(
    additionalPadding: PaddingValues,
    journalViewModel: JournalViewModel,
    navController: NavController,
    contentState: JournalContentState,
    composer: Composer,
    changed: Int
) = callComposable(composer) {
    LazyColumn(
        modifier = Modifier.fillMaxSize().padding(additionalPadding),
        content = JournalListingContent(contentState.items, journalViewModel, navController, contentState.position)
    )
}

/** The content type of a listing item: its class, so rows of one kind reuse each other. */
class JournalListingContentType(private val items: SnapshotStateList<Any>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = items.getOrNull(index)?.javaClass
}

/**
 * One row of the journal listing. An entry shows its template and date; tapping it keeps its
 * position and opens it in the view model (mapEntryToState). Any other item shows its text.
 */
fun JournalListingItem(
    items: SnapshotStateList<Any>,
    journalViewModel: JournalViewModel,
    navController: NavController,
    position: MutableIntState
): @Composable LazyItemScope.(Int) -> Unit = { index ->
    when (val item = items[index]) {
        is JournalModel -> Column(
            modifier = Modifier
                .fillMaxWidth()
                .clickable {
                    position.intValue = index
                    journalViewModel.selectedEntry = item
                    journalViewModel.mapEntryToState(item)
                }
                .padding(16.dp)
        ) {
            CourseTitleText(text = item.templateType)
            ContentText(text = DateFormat.getDateInstance().format(Date(item.userEnteredDate)))
        }
        else -> ContentText(modifier = Modifier.padding(16.dp), text = item.toString())
    }
}
