/*
 * Binds the core value list screen: a back button and a RecyclerView, both required, plus an
 * optional loader. bind throws a NullPointerException for either required id. It then builds the
 * binding and fills loadingView with a lookup that does not throw.
 */
package app.ui.binding2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.dorrino.b2b.R

/**
 * Binding of goals_core_value_list: back button and the list of core values with their active goal counts.
 */
class ListBinding(
    private val rootView: ConstraintLayout,
    @JvmField val backButton: AppCompatImageView,
    @JvmField val recyclerView: RecyclerView,
) : ViewBinding {
    /**
     * Returns the root ConstraintLayout passed to bind.
     */
    override fun getRoot(): ConstraintLayout = rootView

    /** The loader shown while the core values load (loading_view; hidden unless a caller shows it). */
    @JvmField var loadingView: View? = null

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ListBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ListBinding {
            // Inflated detached; the root is added to parent only when attachToParent is true and
            // parent is not null.
            val root = inflater.inflate(R.layout.goals_core_value_list, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View): ListBinding {
            // Only these two ids are required. Index 0 becomes backButton and index 1 becomes
            // recyclerView.
            val ids = intArrayOf(
                R.id.back_button,
                R.id.recycler_view,
            )
            val views = ids.map { id ->
                ViewBindings.findChildViewById<View>(root, id)
                    ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            }
            // loadingView stays null when the layout has no loading_view child. It is a var, so a
            // caller can also replace it later; read it with a null check.
            return ListBinding(
                root as ConstraintLayout,
                views[0] as AppCompatImageView,
                views[1] as RecyclerView,
            ).apply { loadingView = ViewBindings.findChildViewById<View>(root, R.id.loading_view) }
        }
    }
}
