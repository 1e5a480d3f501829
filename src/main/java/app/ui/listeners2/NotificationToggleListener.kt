/*
 * Keeps fragment.notificationsEnabled in step with a switch, sending the enable path through the
 * fragment's notificationPrompt.
 */
package app.ui.listeners2

import android.widget.CompoundButton
import androidx.fragment.app.DialogFragment
import com.dorrino.b2b.components.bririRia.fragments.N19ScreenFragment
import com.dorrino.b2b.utils.NotificationPermissionBottomSheet

/**
 * Turning the switch on enables notifications when permission is already granted;
 * otherwise the switch is reset and the notification permission bottom sheet is shown.
 */
class NotificationToggleListener(
    val fragment: N19ScreenFragment
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        val fragment = fragment
        if (isChecked) {
            val prompt = fragment.notificationPrompt
            if (prompt.hasNotificationPermission()) {
                fragment.notificationsEnabled = true
            } else {
                // Setting isChecked to false calls this listener again with false, which clears
                // notificationsEnabled until permission is granted.
                buttonView.isChecked = false
                // The reference is declared before the sheet exists so the callback can capture
                // it. It is filled in right after construction.
                var bottomSheetRef: DialogFragment? = null
                val bottomSheet = NotificationPermissionBottomSheet(
                    "new_dynamic",
                    prompt.shouldPrompt(true),
                    "goals",
                    prompt,
                    {
                        // Checking the switch again runs this listener with true, so the
                        // permission check repeats before notifications are enabled.
                        buttonView.isChecked = true
                        bottomSheetRef?.dismiss()
                    }
                )
                bottomSheetRef = bottomSheet
                val dialog = bottomSheet
                // The sheet is shown on the activity's fragment manager under the tag
                // "permission".
                dialog.show(fragment.requireActivity().supportFragmentManager, "permission")
            }
        } else {
            fragment.notificationsEnabled = false
        }
    }
}
