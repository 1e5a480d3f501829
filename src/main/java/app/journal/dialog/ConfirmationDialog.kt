/*
 * Draws the delete prompt as a white rounded column, not inside a Dialog window, so it appears
 * wherever the caller composes it. It keeps no state and reports only through its two callbacks.
 */
package app.journal.dialog

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.dorrino.b2b.R
import components.AppText

/**
 * Asks whether to delete a journal entry: "cancel" runs onDeleteDismiss, "delete" runs
 * onDeleteConfirm. With showDeleteConfirmation the confirmation message is shown as well.
 */
@Composable
fun ConfirmationDialog(
    onDeleteConfirm: () -> Unit,
    onDeleteDismiss: () -> Unit,
    showDeleteConfirmation: Boolean,
) {
    // The first 24dp padding is margin outside the white background; the second is the gap between
    // the background edge and the texts.
    Column(
        modifier = Modifier
            .padding(24.dp)
            .fillMaxWidth()
            .background(Color.White, RoundedCornerShape(16.dp))
            .padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        AppText(text = stringResource(R.string.delete_journal_entry_title), isBold = true)
        AppText(text = stringResource(R.string.delete_journal_entry_desc))
        // The confirmation message is an extra line between the description and the buttons; the
        // buttons are the same either way.
        if (showDeleteConfirmation) {
            AppText(text = stringResource(R.string.delete_journal_confirmation_message))
        }
        // Buttons are right-aligned, with cancel placed before delete.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.End,
        ) {
            // The button labels reuse the image deletion dialog's strings.
            TextButton(onClick = onDeleteDismiss) {
                AppText(text = stringResource(R.string.image_deletion_dialog_cancel))
            }
            // Neither button hides the prompt, since it has no state of its own; it disappears
            // only when the caller stops composing it.
            TextButton(onClick = onDeleteConfirm) {
                AppText(text = stringResource(R.string.image_deletion_dialog_delete))
            }
        }
    }
}
