/*
 * Ties the views of the fragment_n23a layout to typed fields, so screen code reaches them without
 * lookups. Either inflate overload leads into bind. bind can also be called alone on a view that
 * is already inflated. It finds each id below the root, casts it and passes it to the constructor.
 * Two read-only properties at the end hand out the chip group and the icon row under other names,
 * and all fields stay fixed after construction.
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
import com.google.android.material.chip.ChipGroup
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.dorrino.b2b.R

/**
 * Binding of fragment_n23a: a write-your-answer screen: title and support text, help chips with their icon row, an example block (title and items), the answer field with its error text, date and time with the edit icon, and the done button.
 */
class FragmentN23aBinding(
    private val rootView: ConstraintLayout,
    @JvmField val titleText: QuicksandTextView,
    @JvmField val supportTextView: QuicksandTextView,
    @JvmField val helpIconLayout: ConstraintLayout,
    @JvmField val chipGroup: ChipGroup,
    @JvmField val exampleContainer: LinearLayout,
    @JvmField val exampleTitleView: QuicksandTextView,
    @JvmField val inputEditText: QuicksandEditText,
    @JvmField val errorText: QuicksandTextView,
    @JvmField val timeLayout: ConstraintLayout,
    @JvmField val timeText: QuicksandTextView,
    @JvmField val editTimeIcon: AppCompatImageView,
    @JvmField val actionView: QuicksandButton,
) : ViewBinding {
    /**
     * Returns the root given to the constructor, typed as ConstraintLayout, so callers need no
     * cast when they add it to a container or return it as a fragment's view.
     */
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): FragmentN23aBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentN23aBinding {
            // Inflates with attach false even when attaching, so the inflater returns the layout's
            // own root and not the parent, which lets bind cast it. The parent still supplies
            // layout params. With a null parent and attachToParent true, the safe call on the next
            // line adds nothing.
            val root = inflater.inflate(R.layout.fragment_n23a, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View): FragmentN23aBinding {
            // The order of these ids is the contract with the index casts below. For example,
            // views[6] comes from n23a_input and becomes inputEditText, so inserting an id shifts
            // every later index.
            val ids = intArrayOf(
                R.id.n23a_title,
                R.id.n23a_support,
                R.id.n23a_help_icon,
                R.id.n23a_chips,
                R.id.n23a_examples,
                R.id.n23a_example_title,
                R.id.n23a_input,
                R.id.n23a_error,
                R.id.n23a_time_layout,
                R.id.n23a_time,
                R.id.n23a_edit_time,
                R.id.n23a_done,
            )
            // An id not found below root stops binding with a NullPointerException whose message
            // ends in that id's resource name, such as :id/n23a_error.
            val views = ids.map { id ->
                ViewBindings.findChildViewById<View>(root, id)
                    ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            }
            return FragmentN23aBinding(
                root as ConstraintLayout,
                views[0] as QuicksandTextView,
                views[1] as QuicksandTextView,
                views[2] as ConstraintLayout,
                views[3] as ChipGroup,
                views[4] as LinearLayout,
                views[5] as QuicksandTextView,
                views[6] as QuicksandEditText,
                views[7] as QuicksandTextView,
                views[8] as ConstraintLayout,
                views[9] as QuicksandTextView,
                views[10] as AppCompatImageView,
                views[11] as QuicksandButton,
            )
        }
    }

    /** The help chips, which the help toggle shows and hides (as FragmentN17aBinding's helpTextView). */
    val helpTextView: View get() = chipGroup

    /** The help icon row, which the help toggle turns (as FragmentN17aBinding's arrowIcon). */
    val arrowIcon: View get() = helpIconLayout
}
