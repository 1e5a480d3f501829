package app.ui.binding2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.dorrino.b2b.R
import com.dorrino.b2b.widgets.QuicksandTextView

/**
 * Binding of goals_revamp_goal_detail: a goal's detail screen, its name, the container its
 * calendar is put in (fragment_calendar, looked up by id), and the reflections section (title,
 * divider, count and list) shown once the goal has reflections.
 */
class GoalDetailBinding(
    private val rootView: NestedScrollView,
    @JvmField val goalNameText: QuicksandTextView,
    @JvmField val reflectionsDivider: View,
    @JvmField val reflectionsTitle: QuicksandTextView,
    @JvmField val reflectionsCountText: QuicksandTextView,
    @JvmField val reflectionsRecyclerView: RecyclerView,
) : ViewBinding {
    override fun getRoot(): NestedScrollView = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): GoalDetailBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): GoalDetailBinding {
            val root = inflater.inflate(R.layout.goals_revamp_goal_detail, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View): GoalDetailBinding {
            fun <T : View> find(id: Int): T = ViewBindings.findChildViewById<T>(root, id)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            return GoalDetailBinding(
                root as NestedScrollView,
                find(R.id.grgd_goal_name),
                find(R.id.grgd_reflections_divider),
                find(R.id.grgd_reflections_title),
                find(R.id.grgd_reflections_count),
                find(R.id.grgd_reflections_list),
            )
        }
    }
}
