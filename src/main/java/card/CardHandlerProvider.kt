/*
 * Creates one CardHandler by reflection when the object initialises. Any Throwable from the class
 * lookup, the instantiation or the cast is logged and leaves cardHandler null.
 */
package card

import app.trigger2.Logger2 as Logger

object CardHandlerProvider {

    val cardHandler: CardHandler? = try {
        Class.forName("com.moengage.cards.core.internal.CardHandlerImpl").newInstance() as CardHandler
    } catch (exception: Throwable) {
        Logger.print(3, message = CardHandlerNotFoundMessage)
        null
    }
}
