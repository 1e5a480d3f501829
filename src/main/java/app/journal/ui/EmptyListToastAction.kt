package app.journal.ui

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.snapshots.SnapshotStateList
import app.journal.JournalThoughtDataModel

/** Runs [onConfirm] when at least one item is selected, otherwise shows a toast. */
class EmptyListToastAction(
    val itemList: SnapshotStateList<JournalThoughtDataModel>,
    val context: Context,
    val onConfirm: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        // An empty list also counts as having nothing selected and shows the toast.
        if (itemList.none { it.isSelected }) {
            // The last argument 0 is the short toast duration.
            Toast.makeText(context, context.getString(2132018403), 0).show()
        } else {
            onConfirm()
        }
    }
}
