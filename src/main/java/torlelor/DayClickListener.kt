/*
 * Forwards a tap to the adapter's onDayClick with the day stored at this listener's position and
 * the position itself.
 */
package torlelor

import android.view.View
import goals.GoalsAdapter

class DayClickListener(private val adapter: GoalsAdapter, private val position: Int) : View.OnClickListener {

        override fun onClick(view: View) {
            adapter.onDayClick(adapter.days[position], position);
        }
    }
