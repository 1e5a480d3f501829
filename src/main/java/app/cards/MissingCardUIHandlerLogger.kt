/*
 * Supplies, on each invocation, the log text for a missing cards module.
 */
package app.cards

object MissingCardUIHandlerLogger : Function0<String> {
    override fun invoke(): String {
        return "Core_CardUIManager loadHandler() : CardsUI module not found"
    }
}
