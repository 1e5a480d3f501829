/*
 * Inflates layout_goals_revamp_activity, the same layout FragmentGoalsRevampBinding uses, or binds
 * an existing view of it, keeping the root and the fragment container. inflate passes the detached
 * root to bind. bind throws a NullPointerException naming the container's resource when it is
 * absent.
 */
package bindings

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentContainerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.dorrino.b2b.R

/**
 * Binding of layout_goals_revamp_activity: a goal flow's screen, one container that hosts the
 * flow's navigation host.
 */
class HeaderBinding(
    private val rootView: ConstraintLayout,
    @JvmField val fragmentContainer: FragmentContainerView,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): HeaderBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): HeaderBinding {
            // The parent only supplies layout params here. The root is added on the next line when
            // attachToParent is true and the parent is non-null.
            val root = inflater.inflate(R.layout.layout_goals_revamp_activity, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View): HeaderBinding {
            val container = ViewBindings.findChildViewById<FragmentContainerView>(root, R.id.goals_revamp_activity_fragment_container_view)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.goals_revamp_activity_fragment_container_view))
            // The cast assumes the layout's root is a ConstraintLayout; any other root throws
            // ClassCastException.
            return HeaderBinding(root as ConstraintLayout, container)
        }
    }
}
