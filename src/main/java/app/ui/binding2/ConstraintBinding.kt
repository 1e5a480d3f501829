/*
 * Binds the resources_list_screen layout to its ConstraintLayout root and one RecyclerView, with
 * inflate creating and optionally attaching the tree and bind then requiring the RecyclerView ID
 * under the root and casting it.
 */
package app.ui.binding2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.dorrino.b2b.R

/**
 * Binding of resources_list_screen: a resources screen: the list of resources.
 */
class ConstraintBinding(
    private val rootView: ConstraintLayout,
    @JvmField val resourcesList: RecyclerView,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ConstraintBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ConstraintBinding {
            // The ID list in bind must stay in step with this layout, or bind throws on the absent
            // view.
            val root = inflater.inflate(R.layout.resources_list_screen, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View): ConstraintBinding {
            val ids = intArrayOf(
                R.id.rl_resources,
            )
            val views = ids.map { id ->
                ViewBindings.findChildViewById<View>(root, id)
                    ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            }
            // The root cast fails with ClassCastException if resources_list_screen's root is not a
            // ConstraintLayout.
            return ConstraintBinding(
                root as ConstraintLayout,
                views[0] as RecyclerView,
            )
        }
    }
}
