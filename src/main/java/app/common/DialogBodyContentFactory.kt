/*
 * Renders a dialog body as a composable lambda invoked with a composer. The text field's state
 * starts empty and lives inside the composition. Each keystroke updates that state and forwards
 * the new text to the caller. The button only signals confirmation; it passes no text.
 */
package app.common

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.callComposable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

/**
 * The body of a dashboard dialog (ConditionalDialogContent passes kind 2): a text field whose
 * every change is reported to [onSelect], and a confirm button that runs [onConfirm].
 */
class DialogBodyContentFactory(
    private val kind: Int,
    private val onConfirm: () -> Unit,
    private val onSelect: (String) -> Unit,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) = callComposable(composer) {
        // remember keeps the typed text across recompositions; without it, every recomposition
        // would reset the field to empty.
        var text by remember { mutableStateOf("") }
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(MaterialTheme.colorScheme.surface)
                .padding(16.dp)
        ) {
            OutlinedTextField(
                value = text,
                onValueChange = {
                    text = it
                    onSelect(it)
                },
                modifier = Modifier.fillMaxWidth()
            )
            // onConfirm gets no text. Typing "ab" calls onSelect with "a" and then "ab", so a
            // caller must keep the last value onSelect gave it.
            Button(onClick = onConfirm, modifier = Modifier.padding(top = 16.dp)) {
                Text(stringResource(android.R.string.ok))
            }
        }
    }
}
