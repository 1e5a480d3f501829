/*
 * Handles both outcomes of a push permission request. Each logs and hands the io executor an
 * EventLogger carrying the granted flag; a grant also makes sure the shared push instance exists
 * and sets up notification channels. Any throwable is caught and logged with the matching error
 * text.
 */
package app.push.permission

import android.content.Context
import android.os.Bundle
import app.core2.AppExecutors
import app.logging.Logger2
import com.moengage.pushbase.internal.PushBaseInstance

object PermissionHandler {

    /**
     * handle permission denied
     */
    fun handlePermissionDenied(context: Context, source: Bundle) {
        try {
            Logger2.print(message = DeniedLogFirst)
            AppExecutors.io.submit(EventLogger(context, source, false))
        } catch (e: Throwable) {
            Logger2.print(1, e, message = DeniedErrorLog)
        }
    }

    /**
     * handle permission granted for push
     */
    fun handlePermissionGranted(context: Context, source: Bundle) {
        try {
            Logger2.print(message = GrantedLogFirst)
            AppExecutors.io.submit(EventLogger(context, source, true))
            // lazily create the shared push instance under a class lock
            val pushBaseInstance = PushBaseInstance.instance ?: synchronized(PushBaseInstance::class.java) {
                // The instance is read again under the lock, so threads racing past the first null
                // check still create only one.
                val instance = PushBaseInstance.instance ?: PushBaseInstance()
                PushBaseInstance.instance = instance
                instance
            }
            // Runs on the calling thread right after the submit, without waiting for the event
            // logging.
            pushBaseInstance.setUpNotificationChannels(context)
        } catch (e: Throwable) {
            Logger2.print(1, e, message = GrantedErrorLog)
        }
    }
}
