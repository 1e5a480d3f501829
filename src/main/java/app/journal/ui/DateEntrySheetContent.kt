/*
 * Holds the arguments of one DateSelectionList call so Compose can run that call again on
 * recomposition, passing the stored values back together with the composer it receives.
 */
package app.journal.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.snapshots.SnapshotStateList
import app.dispatch3.JournalEditActions
import app.journal.JournalThoughtDataModel

    class DateEntrySheetContent(
        val userEnteredDate: String,
        val headerText: String,
        val subHeaderText: String,
        val itemList: SnapshotStateList<JournalThoughtDataModel>,
        val itemHandler: EmotionSelectHandler,
        val textHandler: ScreenResultBinder,
        val dismissHandler: SwitchableAction,
        val sheetState: JournalEditActions,
        val changedFlags: Int,
    ) : (Any?, Any?) -> Unit {
        override fun invoke(
            p1: Any?,
            p2: Any?,
        ) {
            // The first argument must be the Composer and the second is ignored; OR-ing 1 into the
            // stored flags sets their lowest bit before they are updated.
            val composer = p1 as Composer
            // Restart call: the changed flags are recomputed before recomposing
            DateSelectionList(userEnteredDate, headerText, subHeaderText, itemList, itemHandler, textHandler, dismissHandler, sheetState, composer, androidx.compose.runtime.updateChangedFlags(changedFlags or 1))
        }
    }
