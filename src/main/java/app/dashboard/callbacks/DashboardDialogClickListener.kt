/*
 * Handles clicks for three dashboard interactions, chosen by kind. Kind 0 closes the goals
 * reminder dialog, starts the goals action off the main thread and logs a view-goal event. Kind 1
 * closes the migration tour dialog, logs the role, and then either resumes a pending deep link or
 * refreshes popups. Any other kind shows or hides an answer text and rotates its arrow. Holder,
 * target and payload are cast separately in each branch, so a caller must pass the types that
 * branch expects or the click throws ClassCastException.
 */
package app.dashboard.callbacks

import kotlinx.coroutines.Dispatchers
import android.app.Dialog
import android.view.KeyEvent
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.os.bundleOf
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsHelper
import app.uimodel.GoalsReminderNudgeData
import com.dorrino.b2b.components.dashboard.v3Dashboard.fragment.V3DashboardFragment
import com.dorrino.b2b.components.goals.revamp.utils.GoalBundleFactory
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.Utils
import com.dorrino.b2b.widgets.QuicksandTextView
import app.dashboard.viewmodel.TriggerGoalsAction
import kotlinx.coroutines.launch

/**
 * Click listener for the dashboard's dialogs and for expanding FAQ answers; [kind] selects
 * which action runs and how [holder], [target] and [payload] are read.
 */
class DashboardDialogClickListener(
    private val holder: Any,
    private val target: KeyEvent.Callback,
    private val payload: Any,
    private val kind: Int,
) : View.OnClickListener {

    /**
     * This form is for the tour dialog. It fixes kind to 1 and puts the fragment in holder and the
     * dialog in target, which matches the casts in that branch.
     */
    constructor(
        dialog: Dialog,
        fragment: V3DashboardFragment,
        role: String,
    ) : this(fragment, dialog, role, 1)

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val fragment = holder as V3DashboardFragment
                val dialog = target as Dialog
                val goalsData = payload as GoalsReminderNudgeData
                val dashboardViewModel = fragment.dashboardViewModel
                // The action runs on Dispatchers.Default in the view model's scope, so it keeps
                // running after this dialog is dismissed but is cancelled along with the view
                // model.
                dashboardViewModel.viewModelScope.launch(Dispatchers.Default) { TriggerGoalsAction(dashboardViewModel, false).invoke() }
                dialog.dismiss()
                val bundle = GoalBundleFactory().createBundle(goalsData.goal).apply { putString("source", "dashboard") }
                AnalyticsHelper.logEvent("goals_pop_up_view_goal", bundle)
            }
            1 -> {
                val dialog = target as Dialog
                val fragment = holder as V3DashboardFragment
                val role = payload as String
                try {
                    dialog.dismiss()
                    AnalyticsHelper.logEvent("user_migrate_tour_explore_cta", bundleOf("user_version" to role))
                    // The pending flag is cleared before the deep link is handled, so a second
                    // pass through this branch goes to refreshPopups instead.
                    if (fragment.userVersionFlowPending) {
                        fragment.userVersionFlowPending = false
                        fragment.handleDeepLink("db_launch")
                    } else {
                        fragment.refreshPopups(true, true)
                    }
                } catch (e: Exception) {
                    LogHelper.e(fragment.logTag, e)
                }
            }
            else -> {
                val option = holder as QuicksandTextView
                val arrow = target as AppCompatImageView
                // Visibility serves as the expanded state. On collapse the arrow turns from 180
                // back to 0 degrees, and on expand from 0 to 180.
                if (option.visibility == View.VISIBLE) {
                    option.visibility = View.GONE
                    arrow.startAnimation(Utils.rotateBy180(180f, 0f))
                } else {
                    option.visibility = View.VISIBLE
                    arrow.startAnimation(Utils.rotateBy180(0f, 180f))
                }
            }
        }
    }
}
