/*
 * Holds typed references to the views of the option_input layout so screen code can reach them
 * without looking them up. inflate builds the view tree through the LayoutInflater and then hands
 * it to bind. bind finds each child by id, wraps the toolbar include in its own
 * CustomToolbarBinding, and throws as soon as a view is absent. The binding keeps no state beyond
 * these references, so it belongs to one inflated tree and is only valid while that tree is in
 * use.
 */
package app.ui.binding2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.dorrino.b2b.R
import com.dorrino.b2b.widgets.QuicksandEditText
import com.dorrino.b2b.widgets.QuicksandTextView
import com.google.android.material.chip.ChipGroup

/**
 * Binding of option_input: a template screen with options to tick (one row each) and a field to add one's own entries, shown as chips; toolbar and send button.
 */
class OptionInputBinding(
    private val rootView: ConstraintLayout,
    @JvmField val customToolbar: CustomToolbarBinding,
    @JvmField val title: QuicksandTextView,
    @JvmField val optionsContainer: LinearLayout,
    @JvmField val chipContainer: ChipGroup,
    @JvmField val inputField: QuicksandEditText,
    @JvmField val sendButton: AppCompatButton,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): OptionInputBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): OptionInputBinding {
            // Passes false here and attaches below: a non-null parent still supplies layout
            // params, and the tree is complete before bind runs. With attachToParent true and
            // parent null, nothing is attached.
            val root = inflater.inflate(R.layout.option_input, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View): OptionInputBinding {
            // Searches the children of root, not root itself. A missing id throws
            // NullPointerException naming the resource. The cast to T is unchecked, so if the
            // layout gives the id another view type, the failure shows up as a ClassCastException
            // where the result is passed on.
            fun <T : View> required(id: Int): T = ViewBindings.findChildViewById<T>(root, id)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            return OptionInputBinding(
                root as ConstraintLayout,
                CustomToolbarBinding.bind(required<View>(R.id.custom_toolbar)),
                required(R.id.title),
                required(R.id.options_container),
                required(R.id.chip_container),
                required(R.id.input_field),
                required(R.id.send_button),
            )
        }
    }
}
