/*
 * Holds at most one template builder, created reflectively when the object is first accessed.
 * Dismissal events are forwarded to it and are silently skipped when none loaded.
 */
package garbeto

import android.content.Context
import android.os.Bundle
import app.trigger2.Logger2
import com.moengage.richnotification.internal.RichNotificationHandlerImpl
import core.model.SdkInstance

// Loads the optional rich notification module; the handler stays null when the module is absent.
object TemplateRegistry {

    private var handler: TemplateBuilder? = null

    init {
        try {
            handler =
                RichNotificationHandlerImpl::class.java.newInstance() as TemplateBuilder
        } catch (e: Throwable) {
            Logger2.debug(3, message = MissingHandlerLogger.instance)
        }
    }

    fun getHandler(): TemplateBuilder? {
        return handler
    }

    fun handleNotificationDismissed(context: Context, payload: Bundle, sdkInstance: SdkInstance) {
        getHandler()?.onNotificationDismissed(context,payload,sdkInstance)
    }
}
