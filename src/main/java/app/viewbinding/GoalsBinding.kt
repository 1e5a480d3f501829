/*
 * Inflates the goals_summary layout and binds its goal summary child, throwing at bind time when
 * the layout lacks that child.
 */
package app.viewbinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.dorrino.b2b.R

/**
 * Binding of goals_summary: the card that shows the template's goal (SdkTaskRunner's task 7
 * refreshes it from the goals step).
 */
class GoalsBinding(
    private val rootView: FrameLayout,
    @JvmField val goalsView: GoalSummaryView,
) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): GoalsBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): GoalsBinding {
            // Passing parent with false lets the parent supply the root's layout params without
            // attaching it; attaching happens on the next line, only when asked.
            val root = inflater.inflate(R.layout.goals_summary, parent, false)
            // With a null parent nothing is attached, even when attachToParent is true.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View): GoalsBinding {
            val id = R.id.goals_summary_view
            // A missing child throws with the id's resource name, so a layout that no longer
            // matches the binding fails at inflation.
            val goalsView = ViewBindings.findChildViewById<GoalSummaryView>(root, id)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            // The cast holds only while goals_summary's root is a FrameLayout.
            return GoalsBinding(root as FrameLayout, goalsView)
        }
    }
}
