/*
 * Handles taps on one day row: a locked row only shows a toast, and any other row passes its item
 * and the position captured at bind time to onDayClick.
 */
package app.library.adapter

import android.view.View
import com.dorrino.b2b.R
import com.dorrino.b2b.utils.Extensions

class DayClickListener(
    private val viewType: Int,
    private val adapter: DayPlanAdapter,
    private val position: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        if (viewType == adapter.lockedViewType) {
            Extensions.toast(adapter.activity, adapter.activity.getString(R.string.dayPlanSchedule))
        } else {
            adapter.onDayClick.invoke(adapter.dayPlanList[position]!!, position)
        }
    }
}
