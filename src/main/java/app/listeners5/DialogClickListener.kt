/*
 * Turns a dialog button press into one of three actions chosen by eventType, casting the untyped
 * target to the class that action needs.
 */
package app.listeners5

import android.content.DialogInterface
import android.os.Bundle
import androidx.core.app.ActivityCompat
import app.login2.LogoutUtil
import app.ui.listeners2.UploadFragment
import com.dorrino.b2b.components.lock.activity.LockScreenActivity
import com.dorrino.b2b.components.telecommunications.activity.TelecommunicationsPWAActivity
import com.dorrino.b2b.persistence.ApplicationPersistence
import app.mood.MoodUiCallbacks

class DialogClickListener(private val target: Any, private val eventType: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialodi: DialogInterface?, p1: Int) {
        when (eventType) {
            // For 0, the target must be a TelecommunicationsPWAActivity, whose own permission list
            // and request code are used, so the result returns to that activity.
            0 -> {
                ActivityCompat.requestPermissions(
                    (target as TelecommunicationsPWAActivity),
                    target.permissionsToRequest,
                    target.permissionRequestCode
                )
            }

            // For 1, the lock-screen reset flag is set and the stored lock code deleted before
            // logout starts, with show_login set to true in the bundle.
            1 -> {
                (target as LockScreenActivity).apply {
                    LockScreenActivity.setResetRequested(true)
                    ApplicationPersistence.getInstance().deleteKey("user_lock_code")
                    (logoutUtilLazy.value as LogoutUtil).logoutWithCallback(
                        this,
                        Bundle().apply { putBoolean("show_login", true) },
                        false,
                        { done -> MoodUiCallbacks(6).invoke(done) }
                    )
                }
            }
            else -> {
                // Any other eventType assumes an UploadFragment and requests permissions on its
                // host activity; a wrong target type throws ClassCastException.
                ActivityCompat.requestPermissions(
                    (target as UploadFragment).requireActivity(),
                    target.permissionsToRequest,
                    target.permissionRequestCode
                )
            }
        }
    }
}
