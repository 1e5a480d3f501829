/*
 * Binds the search_bar layout: an outer root, an inner container and the edit field typed into. It
 * can be inflated on its own, or bound over a view already inflated, as SelectedItemsBinding does
 * with its included bar.
 */
package app.ui.binding2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.dorrino.b2b.widgets.QuicksandEditText
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.dorrino.b2b.R

/**
 * Binding of search_bar: a search bar: the bar (opened into the search layout when focused) and its text field.
 */
class SearchBarBinding(
    private val rootView: ConstraintLayout,
    @JvmField val container: ConstraintLayout,
    @JvmField val messageEditText: QuicksandEditText,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): SearchBarBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): SearchBarBinding {
            val root = inflater.inflate(R.layout.search_bar, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View): SearchBarBinding {
            // Both lookups search below root, so root itself cannot stand in for
            // search_bar_container; the container must be a separate child.
            val ids = intArrayOf(
                R.id.search_bar_container,
                R.id.search_bar_field,
            )
            val views = ids.map { id ->
                ViewBindings.findChildViewById<View>(root, id)
                    ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            }
            // Root and container are both cast to ConstraintLayout; the field's cast fails if
            // search_bar_field is not that edit text type.
            return SearchBarBinding(
                root as ConstraintLayout,
                views[0] as ConstraintLayout,
                views[1] as QuicksandEditText,
            )
        }
    }
}
