/*
 * Finishes a journal add. On success it formats the entry's lastUpdated with CalendarUtils and
 * stores it under "journal_last_entry_date" in app persistence. It then resumes the waiting
 * coroutine with whether the task succeeded.
 */
package app.journal2

import app.dashboard.course.CalendarUtils
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.dorrino.b2b.components.journal.model.JournalModel
import com.dorrino.b2b.persistence.ApplicationPersistence
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class JournalAddListener<TResult>(
    private val journalModel: JournalModel,
    private val continuation: Continuation<Boolean>
) : OnCompleteListener<TResult> {
    override fun onComplete(task: Task<TResult>) {
        if (task.isSuccessful) {
            // The date is written before resuming, so code that runs after the save already sees
            // the new value.
            ApplicationPersistence.getInstance().setStringValue(
                "journal_last_entry_date", CalendarUtils().formatDayMonthTime(journalModel.lastUpdated)
            )
        }
        continuation.resume(task.isSuccessful)
    }
}
