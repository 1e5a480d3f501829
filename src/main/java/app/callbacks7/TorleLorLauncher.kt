package app.callbacks7

import android.content.Intent
import com.dorrino.b2b.activity.AllMiniCoursesActivity
import com.dorrino.b2b.activity.TorleLorActivity

// Opens the chosen mini course and reports back through the activity's result launcher.
class TorleLorLauncher(val activity: AllMiniCoursesActivity) : (String?, String, String) -> Unit {
    /**
     * The course id may be null and is passed through as given; the extra keys "mccourse",
     * "source" and "status" must match what the opened screen reads.
     */
    override fun invoke(mccourse: String?, source: String, status: String) {
        activity.activityResultLauncher.launch(
            Intent(activity, TorleLorActivity::class.java)
                .putExtra("mccourse", mccourse)
                .putExtra("source", source)
                .putExtra("status", status)
        )
    }
}
