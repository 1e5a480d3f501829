/*
 * Shows a saving notice in a Dialog window. A second overload takes an explicit Composer and
 * changed mask and forwards to the first through callComposable; a null composer there throws.
 * Whether the window is up depends entirely on the caller's showDialog.
 */
package app.journal.dialogs

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.callComposable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import com.dorrino.b2b.R
import components.AppText
import widgets.LoadingIndicator

/**
 * Tells the user the journal entry is being saved. Shown only with [showDialog]; "done" runs
 * onDoneClick, and dismissing it runs resetTheState.
 */
@Composable
fun InfoDialog(
    showDialog: Boolean,
    onDoneClick: () -> Any?,
    resetTheState: () -> Any?,
) {
    // Returning before Dialog means a false showDialog removes the window from composition
    // altogether.
    if (!showDialog) return
    // A back press or outside tap calls resetTheState, not onDoneClick. The window stays up until
    // the caller sets showDialog to false.
    Dialog(onDismissRequest = { resetTheState() }) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.White, RoundedCornerShape(16.dp))
                .padding(24.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            AppText(text = stringResource(R.string.journal_saving_title), isBold = true)
            // The spinner is always shown; nothing here stops it when saving completes.
            LoadingIndicator(size = 32.dp)
            // The done button does not close the window either; it only calls onDoneClick.
            TextButton(onClick = { onDoneClick() }) {
                AppText(text = stringResource(R.string.journal_saving_done))
            }
        }
    }
}

/** InfoDialog in the compiled form the journal screens call it in. */
@Suppress("UNUSED_PARAMETER")
@JvmName("infoDialogCompiled")
fun InfoDialog(
    showDialog: Boolean,
    onDoneClick: () -> Any?,
    resetTheState: () -> Any?,
    composer: Composer?,
    changed: Int,
) = callComposable(composer!!) { InfoDialog(showDialog, onDoneClick, resetTheState) }
