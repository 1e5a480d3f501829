/*
 * Binds slug_list, a ConstraintLayout holding one RecyclerView. Callers either inflate it,
 * optionally attaching it to a parent, or bind a view they already have; in both cases bind
 * requires sl_recycler_view and fails with its resource name if it is absent.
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
 * Binding of slug_list: a list of slugs to pick a log from.
 */
class SlugListBinding(
    private val rootView: ConstraintLayout,
    @JvmField val recyclerView: RecyclerView,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): SlugListBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): SlugListBinding {
            // attachToRoot is false so the returned view is the list layout itself and bind
            // receives it; when attachToParent is true the view is then added to parent by hand.
            val root = inflater.inflate(R.layout.slug_list, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View): SlugListBinding {
            val ids = intArrayOf(
                R.id.sl_recycler_view,
            )
            val views = ids.map { id ->
                ViewBindings.findChildViewById<View>(root, id)
                    ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            }
            return SlugListBinding(
                root as ConstraintLayout,
                views[0] as RecyclerView,
            )
        }
    }
}
