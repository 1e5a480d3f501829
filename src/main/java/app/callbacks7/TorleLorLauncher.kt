package app.callbacks7

import android.content.Intent
import android.widget.Toast
import com.dorrino.b2b.R
import com.dorrino.b2b.model.TorleLor
import com.dorrino.b2b.activity.AllMiniCoursesActivity
import com.dorrino.b2b.activity.TorleLorActivity

// Opens the chosen mini course and reports back through the activity's result launcher.
class TorleLorLauncher(val activity: AllMiniCoursesActivity) : (String?, String, String) -> Unit {
    /**
     * The course id may be null and is passed through as given; the extra keys "mccourse",
     * "source" and "status" must match what the opened screen reads.
     */
    /**
     * A mini course of the list was tapped at [position]. A [locked] course (no subscription) tells
     * the user it needs one; any other opens with its progress status.
     */
    fun torleLorLaunchAction(torleLor: TorleLor, position: Int, locked: Boolean) {
        if (locked) {
            Toast.makeText(activity, R.string.library_course_locked, Toast.LENGTH_SHORT).show()
            return
        }
        val plan = torleLor.plan
        val status = when {
            plan.isNotEmpty() && plan.all { it.isCompleted } -> "completed"
            plan.any { it.isCompleted } -> "incomplete"
            else -> "not_started"
        }
        invoke(torleLor.domain, "all_mini_courses", status)
    }

    override fun invoke(mccourse: String?, source: String, status: String) {
        activity.activityResultLauncher.launch(
            Intent(activity, TorleLorActivity::class.java)
                .putExtra("mccourse", mccourse)
                .putExtra("source", source)
                .putExtra("status", status)
        )
    }
}
