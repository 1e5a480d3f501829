/*
 * Binds the plan-resources layout to typed fields. inflate turns the layout into a root view and
 * passes it to bind. bind finds the three children by id, throws if any is missing and casts each
 * to its widget type. The one-argument inflate has no parent, so it never attaches.
 */
package S9

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.dorrino.b2b.R
import com.dorrino.b2b.widgets.QuicksandTextView

/**
 * Binding of activity_plan_resources: a course plan's resources: the title bar with its back
 * button, and the list of resources.
 */
class ActivityPlanResourcesBinding(
    private val rootView: ConstraintLayout,
    @JvmField val titleView: QuicksandTextView,
    @JvmField val backButton: AppCompatImageView,
    @JvmField val recyclerView: RecyclerView,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityPlanResourcesBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ActivityPlanResourcesBinding {
            // Inflating with attach false returns the layout's own root, which bind needs;
            // inflating with true would return the parent. Adding the root by hand afterwards
            // still attaches it when asked.
            val root = inflater.inflate(R.layout.activity_plan_resources, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View): ActivityPlanResourcesBinding {
            val ids = intArrayOf(
                R.id.apr_title,
                R.id.apr_back,
                R.id.apr_resources,
            )
            // The order of ids must match the indices read below: 0 is the title, 1 the back
            // button and 2 the list. An absent child throws with its id's resource name.
            val views = ids.map { id ->
                ViewBindings.findChildViewById<View>(root, id)
                    ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            }
            return ActivityPlanResourcesBinding(
                root as ConstraintLayout,
                views[0] as QuicksandTextView,
                views[1] as AppCompatImageView,
                views[2] as RecyclerView,
            )
        }
    }
}
