package app.cards.ui

import app.cards.model.CardModel

/**
 * The dismiss of a card, handed to a debounced click handler: running it runs [onDismiss].
 * [model] is the card dismissed; [kind] is the call site's number (MultiCaseActionLambda passes 0).
 */
class DismissClickAction(
    private val kind: Int,
    private val onDismiss: () -> Any?,
    val model: CardModel
) : () -> Unit {
    override fun invoke() {
        onDismiss()
    }
}
