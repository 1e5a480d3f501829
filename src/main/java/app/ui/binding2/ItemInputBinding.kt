/*
 * Holds typed references to the views of one input row, so callers reach them without
 * findViewById. The companion builds it: inflate creates the row from its layout and hands the
 * root to bind. bind looks up the four required children and throws if any is absent. After that,
 * every property below only reads a constructor field and keeps no state of its own. textView and
 * valueText both return primaryText, rowLayout and c both return the root, and labelText returns
 * secondaryText.
 */
package app.ui.binding2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.dorrino.b2b.widgets.QuicksandEditText
import com.dorrino.b2b.widgets.QuicksandTextView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.dorrino.b2b.R

/**
 * Binding of item_input_row: one row of a list screen: the row's two texts (value and label) and an input field with its clear icon.
 */
class ItemInputBinding(
    private val rootView: ConstraintLayout,
    @JvmField val primaryText: QuicksandTextView,
    @JvmField val secondaryText: QuicksandTextView,
    @JvmField val editText: QuicksandEditText,
    @JvmField val clearIcon: AppCompatImageView,
) : ViewBinding {
    /**
     * Returns the same ConstraintLayout that was passed as rootView, so callers get the concrete
     * type without a cast.
     */
    override fun getRoot(): ConstraintLayout = rootView

    val textView: QuicksandTextView get() = primaryText

    val rowLayout: ConstraintLayout get() = rootView

    val c: ConstraintLayout get() = rootView

    /**
     * e returns editText and m returns clearIcon unchanged, so a listener set through the short
     * name lands on the same view as one set through the full field.
     */
    val e: QuicksandEditText get() = editText

    val m: AppCompatImageView get() = clearIcon

    val valueText: QuicksandTextView get() = primaryText

    val labelText: QuicksandTextView get() = secondaryText

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ItemInputBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ItemInputBinding {
            // Inflates with attachToParent false, so parent only supplies layout params. Attaching
            // happens on the next line, and a null parent with attachToParent true attaches
            // nothing.
            val root = inflater.inflate(R.layout.item_input_row, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View): ItemInputBinding {
            val ids = intArrayOf(
                R.id.item_input_primary,
                R.id.item_input_secondary,
                R.id.item_input_field,
                R.id.item_input_clear,
            )
            // findChildViewById searches root's children, not root itself, and returns null when
            // root is not a ViewGroup. The resulting list keeps the order of ids, so views[i]
            // matches ids[i] in the casts below.
            val views = ids.map { id ->
                ViewBindings.findChildViewById<View>(root, id)
                    ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            }
            // The indices must stay in step with ids. For example, views[3] is item_input_clear
            // and becomes clearIcon; reordering only one side gives a ClassCastException or a view
            // in the wrong field.
            return ItemInputBinding(
                root as ConstraintLayout,
                views[0] as QuicksandTextView,
                views[1] as QuicksandTextView,
                views[2] as QuicksandEditText,
                views[3] as AppCompatImageView,
            )
        }
    }
}
