package app.journal.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composer
import androidx.compose.runtime.callComposable
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import app.journal.JournalThoughtDataModel
import app.quicksand.BodyText
import app.quicksand.TitleText

/** The action run when the sub-header text of a selection sheet is tapped. */
interface ScreenResultBinder : () -> Unit

/**
 * The thought entry's selection sheet in compiled form (DateEntrySheetContent restarts it): the
 * entry date, the header and a sub-header (tapping it runs [onSubHeaderClick]), one chip per item,
 * selected as the item says, reporting its position to [onItemClick]; then "NEXT" ([onNext]) and
 * a close button ([onClose]).
 */
fun DateSelectionList(
    userEnteredDate: String,
    headerText: String,
    subHeaderText: String,
    itemList: SnapshotStateList<JournalThoughtDataModel>,
    onItemClick: (Any?) -> Unit,
    onSubHeaderClick: ScreenResultBinder,
    onNext: () -> Any?,
    onClose: () -> Unit,
    composer: Composer,
    changed: Int
) = callComposable(composer) {
    Column(modifier = Modifier.fillMaxWidth()) {
        LazyColumn(modifier = Modifier.fillMaxWidth()) {
            item {
                BodyText(text = userEnteredDate)
                TitleText(text = headerText)
                BodyText(modifier = Modifier.clickable { onSubHeaderClick() }, text = subHeaderText)
            }
            itemsIndexed(itemList) { index, item ->
                SelectableChip(text = item.title, isSelected = item.isSelected, onClick = { onItemClick(index) })
            }
        }
        TextButton(onClick = { onNext() }) { TitleText(text = "NEXT") }
        TextButton(onClick = onClose) { BodyText(text = "Close") }
    }
}
