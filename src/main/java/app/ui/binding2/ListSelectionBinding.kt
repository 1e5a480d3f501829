/*
 * Builds a ListSelectionBinding by inflating list_selection_screen, or from a view already
 * inflated from it, and pulls out its six required child views by id. Both inflate overloads end
 * in bind, so every path runs the same checks: a missing id throws before any binding exists, and
 * the root must be a ConstraintLayout.
 */
package app.ui.binding2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.dorrino.b2b.widgets.QuicksandButton
import com.dorrino.b2b.widgets.QuicksandEditText
import com.dorrino.b2b.widgets.QuicksandTextView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.dorrino.b2b.R

/**
 * Binding of list_selection_screen: a template step where the user picks several items or adds own ones: back, title, the items, the input with its add button, and continue.
 */
class ListSelectionBinding(
    private val rootView: ConstraintLayout,
    @JvmField val backButton: AppCompatImageView,
    @JvmField val titleText: QuicksandTextView,
    @JvmField val listContainer: LinearLayout,
    @JvmField val inputEditText: QuicksandEditText,
    @JvmField val addButton: AppCompatImageView,
    @JvmField val continueButton: QuicksandButton,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ListSelectionBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ListSelectionBinding {
            // Inflates with attachToRoot false, so the parent only supplies layout params. The
            // root is then added by hand when asked; with a null parent and attachToParent true,
            // nothing is attached.
            val root = inflater.inflate(R.layout.list_selection_screen, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View): ListSelectionBinding {
            val ids = intArrayOf(
                R.id.lss_back,
                R.id.lss_title,
                R.id.lss_rows,
                R.id.lss_input,
                R.id.lss_add,
                R.id.lss_continue,
            )
            // Looks up the ids in array order and stops at the first absent one, throwing with its
            // resource name. The array's order must match the casts below: views[i] is cast by
            // position, so a mismatch shows up as a ClassCastException.
            val views = ids.map { id ->
                ViewBindings.findChildViewById<View>(root, id)
                    ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            }
            return ListSelectionBinding(
                root as ConstraintLayout,
                views[0] as AppCompatImageView,
                views[1] as QuicksandTextView,
                views[2] as LinearLayout,
                views[3] as QuicksandEditText,
                views[4] as AppCompatImageView,
                views[5] as QuicksandButton,
            )
        }
    }
}
