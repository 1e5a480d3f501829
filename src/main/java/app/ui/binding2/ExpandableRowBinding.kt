/*
 * Gives typed access to an expandable row's arrow icon and the content column it shows or hides.
 * inflate creates expandable_row, and bind resolves the two ids, casting views[0] to
 * AppCompatImageView and views[1] to LinearLayout.
 */
package app.ui.binding2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.dorrino.b2b.R

/**
 * Binding of expandable_row: a row that expands: the arrow icon and the content it shows or hides.
 */
class ExpandableRowBinding(
    private val rootView: ConstraintLayout,
    @JvmField val arrowIcon: AppCompatImageView,
    @JvmField val content: LinearLayout,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ExpandableRowBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ExpandableRowBinding {
            // The inflater gets the parent only for layout params. Attaching is left to the next
            // line, which runs only when attachToParent is true and parent is not null.
            val root = inflater.inflate(R.layout.expandable_row, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View): ExpandableRowBinding {
            val ids = intArrayOf(
                R.id.er_arrow_icon,
                R.id.er_content,
            )
            val views = ids.map { id ->
                ViewBindings.findChildViewById<View>(root, id)
                    ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            }
            // If er_content is missing, er_arrow_icon has already been found, but the
            // NullPointerException above is thrown before any binding exists.
            return ExpandableRowBinding(
                root as ConstraintLayout,
                views[0] as AppCompatImageView,
                views[1] as LinearLayout,
            )
        }
    }
}
