/*
 * Turns a click into navigation on the given activity by action code: 4 replaces the screen, 5
 * returns to goals or proceeds, and any other code goes back.
 */
package app.ui.listeners2

import android.view.View
import com.dorrino.b2b.activity.TemplateActivity

class TemplateClickListener(
    val activity: TemplateActivity,
    val action: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (action) {
            0 -> activity.onBackPressed()
            1 -> activity.onBackPressed()
            2 -> activity.onBackPressed()
            3 -> activity.onBackPressed()
            // Only screen "s118b" gets the "prefix" parameter set before its fragment replaces the
            // current one.
            4 -> if (activity.currentScreenId() == "s118b") {
                activity.templateParams["prefix"] = "s86b"
                activity.replaceScreen(PrefixScreenFragment())
            } else {
                activity.replaceScreen(DefaultScreenFragment())
            }
            // Goals is returned to only when the "source" extra equals "goals"; a missing or
            // different extra proceeds instead.
            5 -> if (activity.intent.hasExtra("source") && activity.intent.getStringExtra("source") == "goals") {
                activity.returnToGoals()
            } else {
                activity.proceed()
            }
            6 -> activity.onBackPressed()
            else -> activity.onBackPressed()
        }
    }
}
