package components.dashboard.utils

import android.content.Context
import android.content.Intent

/**
 * Builds the intent for the screen the user lands on once sign-in and onboarding are done: the
 * dashboard. With newTask the dashboard starts a fresh task, so Back cannot return to the flow
 * that led there.
 */
class OnboardingIntentFactory {

    fun getFinalStartActivityIntent(context: Context, newTask: Boolean, userData: Any? = null): Intent {
        // Named by class name, so the screens that finish sign-in build without the dashboard's own sources.
        val intent = Intent().setClassName(context, DASHBOARD_ACTIVITY)
        if (newTask) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        return intent
    }

    fun createIntent(context: Context, newTask: Boolean): Intent = getFinalStartActivityIntent(context, newTask)

    fun buildIntent(context: Context, newTask: Boolean): Intent = getFinalStartActivityIntent(context, newTask)

    fun create(context: Context, newTask: Boolean): Intent = getFinalStartActivityIntent(context, newTask)

    companion object {
        const val DASHBOARD_ACTIVITY = "com.dorrino.b2b.components.dashboard.v3Dashboard.activity.V3DashboardActivityNew"
    }
}
