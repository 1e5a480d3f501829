/*
 * Waits until scrolling comes to rest, then passes the CalendarView's first visible month to its
 * monthScrollListener. It does not report on each scroll step, and onScrolled does nothing.
 */
package app.calendar

import androidx.recyclerview.widget.RecyclerView

import com.kizitonwose.calendar.view.CalendarView

class CalendarScrollListener(private val calendarView: CalendarView): RecyclerView.OnScrollListener() {


    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {

    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            calendarView.findFirstVisibleMonth()?.let { calendarView.monthScrollListener?.invoke(it) }
        }
    }


}
