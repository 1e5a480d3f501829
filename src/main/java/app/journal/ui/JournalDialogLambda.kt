/*
 * Runs one of two actions chosen by label. Label 0 acts as composable content: it reads the
 * Composer and changed flags from the second and third arguments, and it shows a Material3
 * DatePicker bound to the view model's datePickerState. Any other label passes a library item, a
 * Boolean and an index to the captured LibraryItemClickHandler.
 */
package app.journal.ui

import androidx.compose.material3.DatePicker
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.Composer
import androidx.compose.runtime.callComposable
import app.actions.LibraryItemClickHandler
import app.journal.viewmodel.JournalEntryViewModel
import com.dorrino.b2b.components.libraryExperiment.model.LibraryCollectionItem

/** Date picker dialog content and a library item callback. */
@OptIn(ExperimentalMaterial3Api::class)
class JournalDialogLambda(
    private val selectedTab: Any?,
    private val label: Int
) : Function3<Any?, Any?, Any?, Unit> {

    override fun invoke(p1: Any?, p2: Any?, p3: Any?) {
        when (label) {
            0 -> {
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                // When the masked flags equal 16 and the composer allows skipping, the whole group
                // is skipped, so DatePicker is not composed again.
                if ((changed and 0x51) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val viewModel = selectedTab as JournalEntryViewModel
                    callComposable(composer) {
                        DatePicker(state = viewModel.datePickerState)
                    }
                }
            }
            else -> {
                val item = p1 as LibraryCollectionItem
                val flag = p2 as Boolean
                val index = (p3 as Number).toInt()
                (selectedTab as LibraryItemClickHandler).invoke(item, flag, index)
            }
        }
    }
}
