/*
 * Shows the dismiss card inside a full-width dialog whose only wired dismissal path is the card's
 * close button, which calls onDismiss. The dialog is shown only while ShowDismissSheet stays in
 * composition, so the caller must stop composing it once onDismiss runs.
 */
package app.banner

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.dorrino.b2b.R

object DismissSheet {

    @Composable
    fun ShowDismissSheet(onDismiss: () -> Unit) {
        // With back press and outside taps turned off, neither one requests dismissal. Turning off
        // the platform width lets the card span the window minus its side padding.
        Dialog(
            onDismissRequest = onDismiss,
            properties = DialogProperties(
                dismissOnBackPress = false,
                dismissOnClickOutside = false,
                usePlatformDefaultWidth = false
            )
        ) {
            Card(
                modifier = Modifier
                    .padding(horizontal = dimensionResource(R.dimen.text_16))
                    .fillMaxWidth(),
                shape = RoundedCornerShape(dimensionResource(R.dimen.text_12))
            ) {
                DismissCardContent(onClose = onDismiss)
            }
        }
    }
}
