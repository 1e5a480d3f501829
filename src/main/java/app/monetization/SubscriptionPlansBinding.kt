/*
 * Inflates paywall_plan_list, whose root must be a ScrollView, and wraps it together with its
 * plan_list column. SubscriptionFragment clears that column and refills it with plan cards each
 * time the plans load.
 */
package app.monetization

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.dorrino.b2b.R

/** Binding of the template's plans step: a scrolling column ([plansContainer]) with one card per plan. */
class SubscriptionPlansBinding(
    private val rootView: ScrollView,
    @JvmField val plansContainer: LinearLayout,
) : ViewBinding {
    override fun getRoot(): ScrollView = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): SubscriptionPlansBinding {
            val root = inflater.inflate(R.layout.paywall_plan_list, parent, false)
            if (attachToParent) parent?.addView(root)
            // A missing plan_list fails at once with its resource name, so plansContainer is never
            // null.
            val list = ViewBindings.findChildViewById<LinearLayout>(root, R.id.plan_list)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.plan_list))
            // The cast throws if the layout's root is not a ScrollView.
            return SubscriptionPlansBinding(root as ScrollView, list)
        }
    }
}
