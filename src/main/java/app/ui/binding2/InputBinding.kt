/*
 * Inflates or wraps the input row and holds its text field and send button, with inputField as
 * another name for the field. bind finds both ids under the root, throws a NullPointerException
 * naming whichever one it cannot find first, and casts them in list order.
 */
package app.ui.binding2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.dorrino.b2b.widgets.QuicksandEditText
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.dorrino.b2b.R

/**
 * Binding of input_row: an input row: its text field and send button.
 */
class InputBinding(
    private val rootView: ConstraintLayout,
    @JvmField val editText: QuicksandEditText,
    @JvmField val sendButton: AppCompatImageView,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

    /**
     * The same object as editText, the view bind takes from input_row_field.
     */
    val inputField: QuicksandEditText get() = editText

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): InputBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): InputBinding {
            // The parent lends layout params only. The next line adds the root to it when the flag
            // is true and parent is non-null.
            val root = inflater.inflate(R.layout.input_row, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View): InputBinding {
            val ids = intArrayOf(
                R.id.input_row_field,
                R.id.input_row_send,
            )
            val views = ids.map { id ->
                ViewBindings.findChildViewById<View>(root, id)
                    ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            }
            return InputBinding(
                root as ConstraintLayout,
                views[0] as QuicksandEditText,
                views[1] as AppCompatImageView,
            )
        }
    }
}
