/*
 * Inflates paywall_plan_list or binds an existing root, which must be a ScrollView. Its one bound
 * child is the plan_list column, exposed as drawerLayout. If plan_list is missing, binding ends
 * with a NullPointerException naming the id.
 */
package app.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.dorrino.b2b.R

/** Binding of paywall_plan_list: a scrolling column (drawerLayout) holding one row per plan. */
class PlanListBinding(
    private val rootView: ScrollView,
    @JvmField val drawerLayout: LinearLayout,
) : ViewBinding {
    override fun getRoot(): ScrollView = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): PlanListBinding {
            val root = inflater.inflate(R.layout.paywall_plan_list, parent, false)
            // The root is attached by hand only when asked and a parent is given; inflate never
            // lets the inflater attach it.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View): PlanListBinding {
            val list = ViewBindings.findChildViewById<LinearLayout>(root, R.id.plan_list)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.plan_list))
            return PlanListBinding(root as ScrollView, list)
        }
    }
}
