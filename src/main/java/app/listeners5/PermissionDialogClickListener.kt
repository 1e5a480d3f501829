/*
 * Handles a dialog button by either opening this app's system settings page or finishing a
 * WebviewActivity, depending on eventType.
 */
package app.listeners5

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.appcompat.app.AppCompatActivity
import com.dorrino.b2b.activity.WebviewActivity
import com.dorrino.b2b.components.telecommunications.activity.TelecommunicationsPWAActivity

class PermissionDialogClickListener(private val owner: AppCompatActivity, private val eventType: Int) :
    DialogInterface.OnClickListener {
    override fun onClick(dialogInterface: DialogInterface?, p1: Int) {
        when (eventType) {
            0 -> {
                // For 0, builds an app-details settings intent whose data is a package Uri of this
                // app's name. It is launched through the activity's result launcher, so the
                // activity gets a callback when the user comes back.
                val intent =
                    Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                        val packageName =
                            (owner as TelecommunicationsPWAActivity).packageName
                        data = Uri.fromParts("package", packageName, null)
                    }
                (owner as TelecommunicationsPWAActivity).appSettingsLauncher.launch(intent)
            }

            else -> {
                (owner as WebviewActivity).finish()
            }
        }
    }
}
