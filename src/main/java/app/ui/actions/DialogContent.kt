package app.ui.actions

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.window.DialogProperties

/**
 * A confirm dialog with a header, an optional body and two buttons: the positive one runs
 * [onConfirmCta], the negative one [onDismissCta]. Only a [cancelable] dialog closes on an outside
 * tap or back press, which also runs [onDismissCta].
 */
@Composable
fun DialogContent(
    headerText: String,
    bodyText: String?,
    positiveCtaText: String,
    negativeCtaText: String,
    cancelable: Boolean,
    onDismissCta: () -> Unit,
    onConfirmCta: () -> Unit,
) {
    AlertDialog(
        onDismissRequest = { if (cancelable) onDismissCta() },
        title = { Text(text = headerText) },
        text = bodyText?.let { body -> { Text(text = body) } },
        confirmButton = { TextButton(onClick = onConfirmCta) { Text(text = positiveCtaText) } },
        dismissButton = { TextButton(onClick = onDismissCta) { Text(text = negativeCtaText) } },
        properties = DialogProperties(dismissOnBackPress = cancelable, dismissOnClickOutside = cancelable)
    )
}
