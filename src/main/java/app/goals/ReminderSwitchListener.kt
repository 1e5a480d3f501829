/*
 * Keeps fragment.notificationChecked and the switch's track colour in step with the reminder
 * switch. The switch may only stay on when notification permission is already granted. Otherwise
 * it is switched back off and a permission bottom sheet is shown. Every change the listener
 * accepts is logged with the goal's mapped frequency type.
 */
package app.goals

import android.os.Bundle
import android.widget.CompoundButton
import androidx.core.content.ContextCompat
import app.analytics.AnalyticsHelper
import com.dorrino.b2b.R
import com.dorrino.b2b.components.goals.revamp.fragment.GoalsRevampTimeFrequencyFragment
import com.dorrino.b2b.utils.NotificationPermissionBottomSheet

class ReminderSwitchListener(
    val fragment: GoalsRevampTimeFrequencyFragment
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        if (isChecked) {
            // notificationPromptState answers both whether permission is granted and whether the
            // sheet should prompt.
            val notificationManager = fragment.notificationPromptState
            if (notificationManager.hasNotificationPermission()) {
                fragment.notificationChecked = true
                AnalyticsHelper.logEvent("goals_setting_remind_me_switch",
                    Bundle().apply {
                        putString("source", "goals_setting_screen2")
                        putBoolean("is_get_reminder", true)
                        putString("type", fragment.viewModel.mapFrequency(fragment.activityType))
                    })
                fragment.binding.toggleSwitch.trackTintList = ContextCompat.getColorStateList(
                    fragment.requireContext(),
                    R.color.primary
                )
            } else {
                // Unchecking the button fires this listener again with isChecked false, which also
                // takes the off branch below. That clears notificationChecked and logs a "false"
                // switch event.
                button.isChecked = false
                fragment.binding.toggleSwitch.trackTintList = ContextCompat.getColorStateList(
                    fragment.requireContext(),
                    R.color.grey_E1E3EA
                )
                // The sheet is declared first as a nullable var so its own dismiss callback can
                // refer to it, because it is built in the same statement.
                var permissionSheet: NotificationPermissionBottomSheet? = null
                permissionSheet =
                    NotificationPermissionBottomSheet("new_dynamic", notificationManager.shouldPrompt(true), "goals", fragment.notificationPromptState, {
                        permissionSheet?.dismiss()
                    })
                // The sheet goes on the activity's fragment manager, not the fragment's, under the
                // tag "permission".
                permissionSheet?.show(fragment.requireActivity().supportFragmentManager, "permission")
            }
        } else {
            // Turning the switch off needs no permission check; the state is cleared at once and
            // the track is greyed.
            fragment.notificationChecked = false
            fragment.binding.toggleSwitch.trackTintList = ContextCompat.getColorStateList(
                fragment.requireContext(),
                R.color.grey_E1E3EA
            )
            AnalyticsHelper.logEvent("goals_setting_remind_me_switch",
                Bundle().apply {
                    putString("source", "goals_setting_screen2")
                    putBoolean("is_get_reminder", false)
                    putString("type", fragment.viewModel.mapFrequency(fragment.activityType))
                })
        }
    }
}
