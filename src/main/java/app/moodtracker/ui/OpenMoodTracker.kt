package app.moodtracker.ui

import android.content.Context
import android.content.Intent
import com.dorrino.b2b.components.dashboard.v3Dashboard.activity.V3DashboardActivityNew

/**
 * Opens the app from the mood widget: the dashboard starts and, seeing the extra, hands over to
 * the mood tracker.
 */
fun openMoodTracker(context: Context) {
    context.startActivity(
        Intent(context, V3DashboardActivityNew::class.java)
            .putExtra("open_mood_tracker_from_widget", true)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    )
}
