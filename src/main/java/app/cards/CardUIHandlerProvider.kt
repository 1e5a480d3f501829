package app.cards

import app.trigger2.Logger2 as Logger

object CardUIHandlerProvider {

    // Loads the optional cards UI module by reflection; null when it is absent.
    val handler: Lazy<CardUIHandler?> = lazy {
        // Stays null if the class is missing or loads but is not a CardUIHandler.
        var handler: CardUIHandler? = null
        try {
            val instance = Class.forName("com.moengage.cards.ui.internal.CardUIHandlerImpl").newInstance()
            if (instance is CardUIHandler) {
                handler = instance
            }
        } catch (e: Throwable) {
            Logger.print(3, message = MissingCardUIHandlerLogger)
        }
        // Lazy caches the result, so lookup and logging happen once even when the module is
        // absent.
        handler
    }
}
