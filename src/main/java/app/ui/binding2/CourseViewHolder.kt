/*
 * Gives typed access to a course row's chip strip, chip group and item list. Both inflate
 * overloads end in bind, which finds the three ids under the root and casts each one to its field
 * type. A layout change that renames or retypes one of these views therefore fails inside bind
 * rather than later, when the view is used.
 */
package app.ui.binding2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.chip.ChipGroup
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.dorrino.b2b.R

/**
 * Binding of course_chips_row: a course section row: its chips in a horizontal strip and its items list.
 */
class CourseViewHolder(
    private val rootView: ConstraintLayout,
    @JvmField val scrollView: HorizontalScrollView,
    @JvmField val chipGroup: ChipGroup,
    @JvmField val recyclerView: RecyclerView,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): CourseViewHolder = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): CourseViewHolder {
            val root = inflater.inflate(R.layout.course_chips_row, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View): CourseViewHolder {
            val ids = intArrayOf(
                R.id.cvh_scroll,
                R.id.cvh_chips,
                R.id.cvh_items,
            )
            // The map runs in id order and stops at the first id not found. That id's resource
            // name goes into the NullPointerException.
            val views = ids.map { id ->
                ViewBindings.findChildViewById<View>(root, id)
                    ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            }
            // views[i] came from ids[i], so views[1] is cvh_chips cast to ChipGroup; the id list
            // and these casts must stay in the same order.
            return CourseViewHolder(
                root as ConstraintLayout,
                views[0] as HorizontalScrollView,
                views[1] as ChipGroup,
                views[2] as RecyclerView,
            )
        }
    }
}
