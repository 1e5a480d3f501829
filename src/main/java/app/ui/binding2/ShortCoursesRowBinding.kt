/*
 * Binds an already inflated short_courses_row view, exposing its LinearLayout root and the one
 * RecyclerView inside; with no inflate method here, the caller inflates the row and passes it to
 * bind.
 */
package app.ui.binding2

import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.dorrino.b2b.R

/**
 * Binding of short_courses_row: the library's short courses row: the list of short courses (LibraryShortCoursesAdapter).
 */
class ShortCoursesRowBinding(
    private val rootView: LinearLayout,
    @JvmField val recyclerView: RecyclerView,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun bind(root: View): ShortCoursesRowBinding {
            val list = ViewBindings.findChildViewById<RecyclerView>(root, R.id.sc_row_list)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.sc_row_list))
            // Throws ClassCastException if the row's root is not a LinearLayout.
            return ShortCoursesRowBinding(root as LinearLayout, list)
        }
    }
}
