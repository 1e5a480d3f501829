/*
 * Shows the journal save dialog by passing the model's showDialog flag and this object's two
 * callbacks to ActionDialog on each composition.
 */
package app.journal.ui

import androidx.compose.runtime.Composable
import com.dorrino.b2b.components.journal.model.JournalBasicModel
import app.journal.ui.components.ActionDialog

/**
 * Content displayed inside the save dialog.
 */
class JournalSaveDialogContent(
    val dialogState: JournalBasicModel,
    val onDismiss: () -> Unit,
    val onConfirm: () -> Unit,
) {
    @Composable
    operator fun invoke() {
        ActionDialog(
            showDialog = dialogState.showDialog,
            onAction = onDismiss,
            onDismiss = onConfirm
        )
    }
}
