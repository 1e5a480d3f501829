/*
 * Inflates or binds the edit_text_screen layout and holds its one answer field. Both inflate
 * overloads end in bind, which finds the field under the root and builds the binding. The layout's
 * root must therefore be a ConstraintLayout, and ets_edit_text must be a QuicksandEditText under
 * it.
 */
package app.ui.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.dorrino.b2b.R
import com.dorrino.b2b.widgets.QuicksandEditText

/**
 * Binding of edit_text_screen: a step's answer field.
 */
class EditTextBinding(
    private val rootView: ConstraintLayout,
    @JvmField val editText: QuicksandEditText,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): EditTextBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): EditTextBinding {
            // The inflater never attaches, so parent only supplies layout parameters. The root is
            // added by hand on the next line, and a null parent with attachToParent true adds it
            // nowhere.
            val root = inflater.inflate(R.layout.edit_text_screen, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View): EditTextBinding {
            val ids = intArrayOf(
                R.id.ets_edit_text,
            )
            val views = ids.map { id ->
                ViewBindings.findChildViewById<View>(root, id)
                    ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            }
            return EditTextBinding(
                root as ConstraintLayout,
                views[0] as QuicksandEditText,
            )
        }
    }
}
