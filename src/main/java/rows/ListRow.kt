package rows

import android.view.View
import android.widget.TextView
import androidx.viewbinding.ViewBinding

/**
 * Binding of a one-child row: [rowView] is the row's root and [childView] the view inside it that
 * its users read. [kind] says which row it is: chip rows (the child is the chip's label, removed
 * from its strip through [rowView]) or the deactivation sheet (kind 2: a scroll root holding the
 * ComposeView the sheet draws into).
 */
class ListRow(
    val kind: Int,
    val rowView: View,
    val childView: View,
) : ViewBinding {

    /** The row root, as the listeners that remove it from its container name it. */
    val view: View
        get() = rowView

    /** The row's label; only rows whose child is a text view have one. */
    val label: TextView
        get() = childView as TextView

    override fun getRoot(): View = rowView
}
