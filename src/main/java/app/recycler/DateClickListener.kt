/*
 * Passes the row position and its "date" Long, or null, to host.onDateClick.
 */
package app.recycler

import android.view.View

class DateClickListener(val host: DateSelectionHost, val position: Int, val data: HashMap<String, Any?>) :
    View.OnClickListener {

    override fun onClick(view: View) {
        host.onDateClick.invoke(position, data["date"] as? Long)
    }

}
