/*
 * Draws a confirmation card for removing an attached image and keeps no state of its own. The
 * caller supplies the ImageDeletionModel and both callbacks, and the card changes only when it is
 * recomposed with a model whose isInProgress differs.
 */
package app.journal.ui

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
import app.journal.ImageDeletionModel
import com.dorrino.b2b.R
import components.AppText
import widgets.LoadingIndicator

/**
 * Asks whether to remove an attached image: "cancel" runs onDismiss, "delete" runs onConfirm.
 * While the removal is in progress (model.isInProgress) a spinner stands in for the buttons, so
 * the removal can't be asked for twice.
 */
@Composable
fun ImageDeletionDialog(
    model: ImageDeletionModel,
    onDismiss: () -> Unit,
    onConfirm: () -> Unit,
) {
    // The card is a white rounded box with a 24 dp inset and 16 dp between the title, the message
    // and the button row or spinner.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White, RoundedCornerShape(16.dp))
            .padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        AppText(text = stringResource(R.string.image_deletion_dialog_title), isBold = true)
        AppText(text = stringResource(R.string.image_deletion_dialog_message))
        // This is checked on every composition, so the buttons come back whenever isInProgress is
        // false again.
        if (model.isInProgress) {
            LoadingIndicator(size = 32.dp)
        } else {
            // Arrangement.End pushes both buttons to the right edge, with cancel placed before
            // delete.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.End,
            ) {
                // The callbacks are passed on unchanged, so closing the dialog is left to the
                // caller.
                TextButton(onClick = onDismiss) {
                    AppText(text = stringResource(R.string.image_deletion_dialog_cancel))
                }
                TextButton(onClick = onConfirm) {
                    AppText(text = stringResource(R.string.image_deletion_dialog_delete))
                }
            }
        }
    }
}
