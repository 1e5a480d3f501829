package app.push.permission

import app.logging.Logger2
import com.dorrino.b2b.utils.NotificationPermissionBottomSheet

/**
 * Queued by the push permission screen's result (TaggedCallback) on the shared executor before the
 * granted/denied handling: hands the answer to the system permission dialog to the app's
 * notification-permission result handler; a failure is logged, never thrown.
 */
class PermissionResultRunnable(private val isGranted: Boolean) : Runnable {

    override fun run() {
        try {
            NotificationPermissionBottomSheet.onPermissionResult(isGranted)
        } catch (e: Throwable) {
            Logger2.print(1, e, message = UpdateAcrossInstancesLog)
        }
    }
}
