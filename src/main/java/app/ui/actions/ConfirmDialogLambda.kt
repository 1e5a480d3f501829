/*
 * Wraps a confirmation dialog's header, optional body, two button labels, cancelable flag and
 * dismiss and confirm callbacks in a composable function object, which renders DialogContent with
 * them positionally when invoked.
 */
package app.ui.actions

import androidx.compose.runtime.Composable

class ConfirmDialogLambda(
    private val headerText: String,
    private val bodyText: String?,
    private val positiveCtaText: String,
    private val negativeCtaText: String,
    private val cancelable: Boolean,
    private val onDismissCta: () -> Unit,
    private val onConfirmCta: () -> Unit,
    private val changedFlags: Int,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        DialogContent(
            headerText,
            bodyText,
            positiveCtaText,
            negativeCtaText,
            cancelable,
            onDismissCta,
            onConfirmCta,
        )
    }
}
