/*
 * Inflates or wraps the chat input bar and holds its text field and empty hint; textField is a
 * second name for the field. Both inflate paths end in bind, which throws when an id cannot be
 * found and casts the views by position.
 */
package app.ui.binding2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.dorrino.b2b.widgets.QuicksandEditText
import com.dorrino.b2b.widgets.QuicksandTextView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.dorrino.b2b.R

/**
 * Binding of input_bar: a chat input bar: the text field and the hint shown while it is empty.
 */
class InputBarBinding(
    private val rootView: ConstraintLayout,
    @JvmField val input: QuicksandEditText,
    @JvmField val emptyHint: QuicksandTextView,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

    /**
     * Returns input itself, so text or listeners set through textField act on the same view as
     * input.
     */
    val textField: QuicksandEditText get() = input

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): InputBarBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): InputBarBinding {
            // The view is inflated unattached and added on the next line only when attachToParent
            // is true and parent is non-null.
            val root = inflater.inflate(R.layout.input_bar, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View): InputBarBinding {
            val ids = intArrayOf(
                R.id.ib_input,
                R.id.ib_empty_hint,
            )
            val views = ids.map { id ->
                ViewBindings.findChildViewById<View>(root, id)
                    ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            }
            return InputBarBinding(
                root as ConstraintLayout,
                views[0] as QuicksandEditText,
                views[1] as QuicksandTextView,
            )
        }
    }
}
