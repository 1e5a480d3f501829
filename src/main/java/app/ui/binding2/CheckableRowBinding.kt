/*
 * Binds checkable_row to its ConstraintLayout root and check icon, which bind looks up by ID and
 * casts to AppCompatImageView, so any binding built here carries a found icon.
 */
package app.ui.binding2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.dorrino.b2b.R

/**
 * Binding of checkable_row: a row that ticks: its check icon.
 */
class CheckableRowBinding(
    private val rootView: ConstraintLayout,
    @JvmField val checkIcon: AppCompatImageView,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): CheckableRowBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): CheckableRowBinding {
            val root = inflater.inflate(R.layout.checkable_row, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View): CheckableRowBinding {
            // The index of each ID in this array is the index read from views when the constructor
            // is called.
            val ids = intArrayOf(
                R.id.cr_check_icon,
            )
            val views = ids.map { id ->
                ViewBindings.findChildViewById<View>(root, id)
                    ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            }
            // Both casts throw ClassCastException if the layout's root or the icon has another
            // type.
            return CheckableRowBinding(
                root as ConstraintLayout,
                views[0] as AppCompatImageView,
            )
        }
    }
}
