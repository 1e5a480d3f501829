/*
 * Exposes the two views of the item_check_row layout, a label and a check icon, as typed fields
 * for a tickable row. inflate builds the row and passes it to bind. bind looks up both ids, fails
 * with the resource name when one is absent, and casts the results by position.
 */
package app.ui.binding2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.dorrino.b2b.widgets.QuicksandTextView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.dorrino.b2b.R

/**
 * Binding of item_check_row: a row to tick: its label and check icon.
 */
class ProgressBinding2(
    private val rootView: ConstraintLayout,
    @JvmField val labelText: QuicksandTextView,
    @JvmField val checkIcon: AppCompatImageView,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ProgressBinding2 = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ProgressBinding2 {
            // Inflated without attaching so that bind sees the finished tree; if attachment is
            // asked for and a parent exists, it follows.
            val root = inflater.inflate(R.layout.item_check_row, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View): ProgressBinding2 {
            // views[0] is icr_label and views[1] is icr_check; the casts below depend on this
            // order.
            val ids = intArrayOf(
                R.id.icr_label,
                R.id.icr_check,
            )
            val views = ids.map { id ->
                ViewBindings.findChildViewById<View>(root, id)
                    ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            }
            return ProgressBinding2(
                root as ConstraintLayout,
                views[0] as QuicksandTextView,
                views[1] as AppCompatImageView,
            )
        }
    }
}
