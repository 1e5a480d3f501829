package app.listeners2

import android.view.MenuItem
import androidx.appcompat.widget.PopupMenu
import app.dashboard.course.CalendarUtils
import app.tracker.view.QuaneRioFragment
import com.dorrino.b2b.R
import java.util.Calendar

/**
 * Menu picks of the tracker stats screens; [kind] names the screen.
 * Kind 3: the time range menu (menu_time_range) of a [QuaneRioFragment]. "This week" goes back to
 * the current week; "This month" shows the week holding the first day of the current month. The
 * week arrows' counts follow the move, and the stats and the date label are reloaded.
 */
class TrackerResultCallback(@JvmField val target: Any, @JvmField val kind: Int) : PopupMenu.OnMenuItemClickListener {

    override fun onMenuItemClick(item: MenuItem): Boolean {
        val fragment = target as QuaneRioFragment
        val currentWeek = CalendarUtils.startOfWeek()
        val start = when (item.itemId) {
            R.id.time_range_week -> currentWeek
            R.id.time_range_month -> Calendar.getInstance().apply {
                timeInMillis = currentWeek.timeInMillis
                set(Calendar.DAY_OF_MONTH, 1)
                // back to that week's Monday (a Sunday belongs to the week begun six days earlier)
                val back = (get(Calendar.DAY_OF_WEEK) + 5) % 7
                add(Calendar.DAY_OF_MONTH, -back)
            }
            else -> return false
        }
        val weeksBack = ((currentWeek.timeInMillis - start.timeInMillis) / WEEK_MILLIS).toInt()
        val moved = weeksBack - fragment.tappedPrevCount
        fragment.tappedPrevCount = weeksBack
        fragment.tappedNextCount = maxOf(0, fragment.tappedNextCount - moved)
        fragment.startTimeMillis = start.timeInMillis
        fragment.updateNavButtons()
        fragment.updateDateRange()
        fragment.loadStats()
        return true
    }

    private companion object {
        const val WEEK_MILLIS = 7L * 24 * 60 * 60 * 1000
    }
}
