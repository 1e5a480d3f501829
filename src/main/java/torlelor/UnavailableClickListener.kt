/*
 * Shows a short toast for an unavailable day: "Available tomorrow" when this listener's position
 * equals the adapter's selectedDay, otherwise "Available later".
 */
package torlelor

import android.view.View
import goals.GoalsAdapter
import android.widget.Toast

class UnavailableClickListener(private val adapter: GoalsAdapter, private val position: Int) : View.OnClickListener {

        override fun onClick(view: View) {
            if (adapter.selectedDay == position) {
                Toast.makeText(adapter.activity, "Available tomorrow", Toast.LENGTH_SHORT).show()
            } else {
                Toast.makeText(adapter.activity, "Available later", Toast.LENGTH_SHORT).show()
            }
        }
    }
