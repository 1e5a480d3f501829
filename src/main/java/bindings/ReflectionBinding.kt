/*
 * Inflates the reflection layout, or binds an existing view of it, keeping the root and its one
 * text field. bind maps its id list to views, throwing a NullPointerException with the resource
 * name for a missing one, then casts the views by position.
 */
package bindings

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.dorrino.b2b.R
import com.dorrino.b2b.widgets.QuicksandEditText

/**
 * Binding of reflection: the reflection step's text field.
 */
class ReflectionBinding(
    private val rootView: ConstraintLayout,
    @JvmField val input: QuicksandEditText,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ReflectionBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ReflectionBinding {
            // Inflated detached; the root is added below only when attachToParent is true and the
            // parent is non-null.
            val root = inflater.inflate(R.layout.reflection, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View): ReflectionBinding {
            // The position of each id here is the index read in the constructor call. The list
            // holds one id, so views[0] is the text field.
            val ids = intArrayOf(
                R.id.r_input,
            )
            val views = ids.map { id ->
                ViewBindings.findChildViewById<View>(root, id)
                    ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            }
            // The casts throw ClassCastException if the root is not a ConstraintLayout or r_input
            // is not a QuicksandEditText.
            return ReflectionBinding(
                root as ConstraintLayout,
                views[0] as QuicksandEditText,
            )
        }
    }
}
