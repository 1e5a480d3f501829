/*
 * Produces the fixed message that CardHandlerProvider logs when its handler class cannot be
 * loaded.
 */
package card

internal object CardHandlerNotFoundMessage : Function0<String> {
    override fun invoke(): String {
        return "Core_CardManager loadHandler() : Card module not found."
    }
}
