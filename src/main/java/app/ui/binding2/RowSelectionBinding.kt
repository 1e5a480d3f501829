/*
 * Binds the ui_row_selection screen and builds the rows that go into its column. Screen setup goes
 * through inflate and then bind, while each row comes from inflateRow, which returns a
 * ScrollContentBinding2 that the caller must add to the column itself, since the row is inflated
 * without attaching.
 */
package app.ui.binding2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.dorrino.b2b.R
import com.dorrino.b2b.widgets.QuicksandButton
import com.dorrino.b2b.widgets.QuicksandTextView

/**
 * Binding of ui_row_selection: a title, the column of selectable rows (navigationBinding) and
 * the continue button.
 */
class RowSelectionBinding(
    private val rootView: ConstraintLayout,
    @JvmField val titleText: QuicksandTextView,
    @JvmField val navigationBinding: LinearLayout,
    @JvmField val continueButton: QuicksandButton,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): RowSelectionBinding {
            val root = inflater.inflate(R.layout.ui_row_selection, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View): RowSelectionBinding {
            // Local helper: T is taken from the constructor parameter each call fills, so a
            // missing id throws NullPointerException naming the id and a view of the wrong type
            // fails with ClassCastException.
            fun <T : View> required(id: Int): T = ViewBindings.findChildViewById<T>(root, id)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            return RowSelectionBinding(
                root as ConstraintLayout,
                required(R.id.row_selection_title),
                required(R.id.row_selection_navigation),
                required(R.id.row_selection_continue),
            )
        }

        /** One row of the column: its icon, text, count and the divider under it. */
        @JvmStatic
        fun inflateRow(inflater: LayoutInflater, parent: ViewGroup): ScrollContentBinding2 {
            // Not attached to parent, which only supplies layout params here; the cast to
            // ViewGroup fails if the item layout's root is a plain view.
            val root = inflater.inflate(R.layout.ui_row_selection_item, parent, false) as ViewGroup
            fun <T : View> required(id: Int): T = ViewBindings.findChildViewById<T>(root, id)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            // Arguments must match the ScrollContentBinding2 parameter order: R.id.view is passed
            // before itemCount, and the last argument is the constant 2.
            return ScrollContentBinding2(
                root,
                required<View>(R.id.itemImage),
                required<QuicksandTextView>(R.id.itemText),
                required<View>(R.id.view),
                required<QuicksandTextView>(R.id.itemCount),
                2,
            )
        }
    }
}
