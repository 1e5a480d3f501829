/*
 * Inflates or binds yes_no_screen into a holder for the yes and no answers, each a LinearLayout
 * container with its text inside. bind finds the four ids below the root and casts them by index.
 */
package app.ui.binding2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.dorrino.b2b.R
import com.dorrino.b2b.widgets.QuicksandTextView

/**
 * Binding of yes_no_screen: a yes/no question: the two answers, each in its container.
 */
class YesNoScreenBinding(
    private val rootView: ConstraintLayout,
    @JvmField val yesContainer: LinearLayout,
    @JvmField val yesText: QuicksandTextView,
    @JvmField val noContainer: LinearLayout,
    @JvmField val noText: QuicksandTextView,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): YesNoScreenBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): YesNoScreenBinding {
            // Both inflate overloads go through bind, so a binding returned from either one has
            // all four views.
            val root = inflater.inflate(R.layout.yes_no_screen, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View): YesNoScreenBinding {
            // Containers and texts alternate, with indices 0 and 2 as LinearLayouts and 1 and 3 as
            // QuicksandTextViews; because both answers share types, swapping the yes and no ids
            // would still bind but would flip the answers.
            val ids = intArrayOf(
                R.id.yns_yes_container,
                R.id.yns_yes_text,
                R.id.yns_no_container,
                R.id.yns_no_text,
            )
            // Every id is required, and the first one missing raises NullPointerException with its
            // resource name.
            val views = ids.map { id ->
                ViewBindings.findChildViewById<View>(root, id)
                    ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            }
            return YesNoScreenBinding(
                root as ConstraintLayout,
                views[0] as LinearLayout,
                views[1] as QuicksandTextView,
                views[2] as LinearLayout,
                views[3] as QuicksandTextView,
            )
        }
    }
}
