package app.cards.model

/**
 * A card the journal list shows that the user can dismiss; MultiCaseActionLambda kind 1 passes it
 * with its dismiss action to the debounced click handler.
 */
open class CardModel
