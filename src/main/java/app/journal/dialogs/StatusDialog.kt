/*
 * Asks whether to leave the journal entry, in a Dialog window that is up whenever the composable
 * is composed, since there is no show flag. A second overload forwards an explicit Composer
 * through callComposable and throws on a null composer. The dialog keeps no state; showProgress
 * and the two callbacks are all that shape it.
 */
package app.journal.dialogs

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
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
 * Asks whether to leave the journal entry: "yes" runs onYesFunction, "no" runs onNoFunction.
 * While the entry is saving (showProgress) a spinner stands in for the buttons.
 */
@Composable
fun StatusDialog(
    showProgress: Boolean,
    onYesFunction: () -> Any?,
    onNoFunction: () -> Any?,
) {
    // Dismissing by back press or outside tap counts as "no" and calls onNoFunction; the dialog
    // closes only when the caller stops composing it.
    Dialog(onDismissRequest = { onNoFunction() }) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.White, RoundedCornerShape(16.dp))
                .padding(24.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            AppText(text = stringResource(R.string.journal_exit_popup_title), isBold = true)
            // While progress shows, the buttons are gone, but dismissal still calls onNoFunction,
            // so the user can back out mid-save.
            if (showProgress) {
                LoadingIndicator(size = 32.dp)
            } else {
                // Buttons are right-aligned, with "no" placed before "yes".
                Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End) {
                    TextButton(onClick = { onNoFunction() }) {
                        AppText(text = stringResource(R.string.journal_exit_popup_no))
                    }
                    // Tapping yes only calls onYesFunction; switching to the progress state is up
                    // to the caller through showProgress.
                    TextButton(onClick = { onYesFunction() }) {
                        AppText(text = stringResource(R.string.journal_exit_popup_yes))
                    }
                }
            }
        }
    }
}

/** StatusDialog in the compiled form the journal screens call it in. */
@Suppress("UNUSED_PARAMETER")
@JvmName("statusDialogCompiled")
fun StatusDialog(
    showProgress: Boolean,
    onYesFunction: () -> Any?,
    onNoFunction: () -> Any?,
    composer: Composer?,
    changed: Int,
) = callComposable(composer!!) { StatusDialog(showProgress, onYesFunction, onNoFunction) }
