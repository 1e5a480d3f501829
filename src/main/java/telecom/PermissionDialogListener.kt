package telecom

import android.content.DialogInterface
import androidx.core.app.ActivityCompat
import com.dorrino.b2b.components.telecommunications.activity.TelecommunicationsPWAActivity

/**
 * Positive button of the camera/microphone rationale dialog: kind 0 asks for the session's
 * permissions again.
 */
class PermissionDialogListener(private val activity: TelecommunicationsPWAActivity, private val kind: Int) :
    DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (kind) {
            0 -> ActivityCompat.requestPermissions(activity, activity.permissionsToRequest, activity.permissionRequestCode)
        }
    }
}
