/*
 * Acts on each profile-switch result: true restarts at the login screen with the profile picker
 * requested, and false shows a short toast instead.
 */
package app.dashboard.listeners

import android.content.Intent
import android.widget.Toast
import com.dorrino.b2b.components.dashboard.v3Dashboard.activity.V3DashboardActivityNew
import com.dorrino.b2b.components.login.activity.LoginSignupRevampActivity
import kotlinx.coroutines.flow.FlowCollector

class SwitchProfileEmitter(
    private val activity: V3DashboardActivityNew,
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (value) {
            // Clearing the task and starting a new one drops the dashboard from the back stack, so
            // back cannot return to it.
            val intent =
                Intent(activity, LoginSignupRevampActivity::class.java).addFlags(
                    Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK,
                )
            intent.putExtra("show_user_profile_picker", true)
            intent.putExtra("screen_source", "switch_profile")
            activity.startActivity(intent)
            activity.finish()
        } else {
            Toast.makeText(
                activity,
                2132019704,
                Toast.LENGTH_SHORT,
            ).show()
        }
    }
}
