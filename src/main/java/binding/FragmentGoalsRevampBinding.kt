/*
 * Inflates the goals screen layout, or binds an existing view of it, and wraps the root and its
 * one required child, a fragment container. The one-argument inflate passes no parent to the
 * three-argument form. That form inflates detached and hands the root to bind. bind finds the
 * container or throws a NullPointerException naming the missing resource.
 */
package binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentContainerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.dorrino.b2b.R

/**
 * Binding of the goals screen (layout_goals_revamp_activity): [fMain] hosts the goal screens'
 * navigation host.
 */
class FragmentGoalsRevampBinding(
    private val rootView: ConstraintLayout,
    @JvmField val fMain: FragmentContainerView,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): FragmentGoalsRevampBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentGoalsRevampBinding {
            // The parent only supplies layout params here. The root is added on the next line only
            // when attachToParent is true, and a null parent is skipped by the safe call.
            val root = inflater.inflate(R.layout.layout_goals_revamp_activity, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View): FragmentGoalsRevampBinding {
            val container = ViewBindings.findChildViewById<FragmentContainerView>(root, R.id.goals_revamp_activity_fragment_container_view)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.goals_revamp_activity_fragment_container_view))
            // The cast assumes the layout's root is a ConstraintLayout; any other root type throws
            // ClassCastException.
            return FragmentGoalsRevampBinding(root as ConstraintLayout, container)
        }
    }
}
