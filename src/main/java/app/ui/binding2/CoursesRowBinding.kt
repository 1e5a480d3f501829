/*
 * Wraps an already inflated courses_row view: bind finds the single list by id and keeps it with
 * the root. There is no inflate here, so the caller must supply the inflated view.
 */
package app.ui.binding2

import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.dorrino.b2b.R

/**
 * Binding of courses_row: the library's courses row: the list of courses (ShortCourseAdapter).
 */
class CoursesRowBinding(
    private val rootView: LinearLayout,
    @JvmField val recyclerView: RecyclerView,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun bind(root: View): CoursesRowBinding {
            val list = ViewBindings.findChildViewById<RecyclerView>(root, R.id.courses_row_list)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.courses_row_list))
            // The root must be a LinearLayout; otherwise this cast throws ClassCastException,
            // after the list has already been found.
            return CoursesRowBinding(root as LinearLayout, list)
        }
    }
}
