/*
 * Gives typed access to the three views of the template_exit layout. inflate creates the layout
 * detached, attaches it when asked and passes it to bind. bind resolves the heading, the message
 * and the exit button by id, and fails at once if any is missing. Filling the texts and handling
 * the exit click are left to the caller.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.dorrino.b2b.R
import com.dorrino.b2b.widgets.QuicksandButton
import com.dorrino.b2b.widgets.QuicksandTextView

/**
 * Binding of template_exit: the last step of a template: its heading, its message and the exit button.
 */
class TemplateExitBinding(
    private val rootView: ConstraintLayout,
    @JvmField val tvHeading: QuicksandTextView,
    @JvmField val tvMessage: QuicksandTextView,
    @JvmField val btnExit: QuicksandButton,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): TemplateExitBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): TemplateExitBinding {
            // With attachToRoot false, the inflater returns the layout's own root, which bind
            // expects. With true, it would return the parent.
            val root = inflater.inflate(R.layout.template_exit, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View): TemplateExitBinding {
            // The position of each id here is the index the constructor call below reads from
            // views. Keep the two lists in the same order.
            val ids = intArrayOf(
                R.id.te_tv_heading,
                R.id.te_tv_message,
                R.id.te_btn_exit,
            )
            // Stops at the first absent id with a NullPointerException naming its resource, so no
            // binding is built from a partial layout.
            val views = ids.map { id ->
                ViewBindings.findChildViewById<View>(root, id)
                    ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            }
            // A view of another type under any id makes its cast throw ClassCastException.
            return TemplateExitBinding(
                root as ConstraintLayout,
                views[0] as QuicksandTextView,
                views[1] as QuicksandTextView,
                views[2] as QuicksandButton,
            )
        }
    }
}
