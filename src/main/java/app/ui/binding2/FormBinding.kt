/*
 * Gives typed access to a one-field form: bind finds the single text field under the root, and the
 * inflate overloads create the form layout and pass its root to bind.
 */
package app.ui.binding2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.dorrino.b2b.R
import com.dorrino.b2b.widgets.QuicksandEditText

/**
 * Binding of form: a one-field form's text field.
 */
class FormBinding(
    private val rootView: ConstraintLayout,
    @JvmField val editText: QuicksandEditText,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        /**
         * With no parent, the inflater drops the layout params set on the root in XML, so a caller
         * that needs them must set them.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): FormBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FormBinding {
            val root = inflater.inflate(R.layout.form, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View): FormBinding {
            val ids = intArrayOf(
                R.id.f_edit_text,
            )
            val views = ids.map { id ->
                ViewBindings.findChildViewById<View>(root, id)
                    ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            }
            // views[0] is f_edit_text. A root that is not a ConstraintLayout throws
            // ClassCastException here.
            return FormBinding(
                root as ConstraintLayout,
                views[0] as QuicksandEditText,
            )
        }
    }
}
