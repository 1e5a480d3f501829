/*
 * Opens an ActivityBackFragment through the host ScreenLogsActivity on click, giving it the key,
 * the goal's name and id, and the flag under "isV3Log".
 */
package app.library.adapter

import android.view.View
import androidx.core.os.bundleOf
import app.library.log.ActivityBackFragment
import app.library.log.LibraryLogListFragment
import com.dorrino.b2b.components.goals.model.FirestoreGoal
import com.dorrino.b2b.components.logs.activity.ScreenLogsActivity

/**
 * Click listener that opens the log fragment for a goal in ScreenLogsActivity.
 */
class ItemActionClickListener (
    private val key: String,
    private val first: FirestoreGoal,
    private val flag: Boolean,
    private val second: LibraryLogListFragment
) : View.OnClickListener {
    /**
     * second must be attached to a ScreenLogsActivity at click time, or the cast at the end throws
     * before the fragment is shown.
     */
    override fun onClick(v: View?) {
        val frag = ActivityBackFragment()
        frag.arguments = bundleOf("key" to key).apply {
            putString("goalName", first.goalName)
            putString("goalId", first.goalId)
            putBoolean("isV3Log", flag)
        }
        (second.activity as ScreenLogsActivity).showFragment(frag)
    }
}
