/*
 * Effect body that reacts to the view model's save status. Once a save is no longer in progress,
 * it reports the outcome to onResult. On success it also shows a toast and may increment a
 * persisted save counter.
 */
package app.journal.ui

import android.content.Context
import android.widget.Toast
import app.journal.UploadStatus
import app.journal.viewmodel.JournalEntryViewModel
import com.dorrino.b2b.persistence.ApplicationPersistence
import kotlinx.coroutines.CoroutineScope

class SaveToastEffect(
    private val viewModel: JournalEntryViewModel,
    private val onResult: (Boolean?) -> Unit,
    private val context: Context,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val status = this.viewModel.saveStatusState.value
        // A save has finished once it is no longer in progress.
        if (status != null && status != UploadStatus.IN_PROGRESS) {
            // Success gives true, and so does any other finished status while isSaving is true;
            // onResult never receives null from here.
            val saved = status == UploadStatus.SUCCESSFUL || this.viewModel.isSaving
            this.onResult.invoke(saved)
            if (status == UploadStatus.SUCCESSFUL) {
                Toast.makeText(
                    this.context,
                    this.context.getString(2132018392),
                    Toast.LENGTH_SHORT,
                ).show()
                // count saves of new entries until the journal tip has been seen
                if (this.viewModel.getEntryId() == null) {
                    val companion = ApplicationPersistence.getInstance()
                    // JournalLearnMoreClickAction sets this key in the tips flow, which ends the
                    // counting.
                    if (!companion.getBooleanValue("journal_tip_visited", false)) {
                        val intValue = companion.getIntValue("journal_save_count", 0)
                        // A missing count reads as 0, so the first counted save stores 1 and the
                        // next stores 2.
                        companion.setIntValue("journal_save_count", intValue + 1)
                    }
                }
            }
        }
    }
}
