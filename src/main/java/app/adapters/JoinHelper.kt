package app.adapters

import android.widget.TextView

/** Shows two values joined by a separator, e.g. an elapsed and a total time as "01:05/03:00". */
object JoinHelper {
    @JvmStatic
    fun setJoinedText(first: String, separator: Char, second: String, view: TextView) {
        view.text = first + separator + second
    }
}
