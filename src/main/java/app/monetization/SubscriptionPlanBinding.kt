/*
 * Binds one subscription_plan_card view to typed fields. inflate always inflates the card detached
 * from the parent, adds the root to the parent itself only when asked, and then passes it to bind.
 * bind looks up each required child by id and fails with that child's resource name when one is
 * missing. SubscriptionFragment inflates one card per plan and fills in the title, price and
 * period.
 */
package app.monetization

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.dorrino.b2b.R
import com.dorrino.b2b.widgets.QuicksandTextView

/**
 * Binding of subscription_plan_card: one plan on the template's plans step, its frame
 * ([layoutContainer]) and inner card ([secondRoot]) tinted when the plan is picked.
 */
class SubscriptionPlanBinding(
    @JvmField val layoutContainer: ConstraintLayout,
    @JvmField val secondRoot: ConstraintLayout,
    @JvmField val title: QuicksandTextView,
    @JvmField val price: QuicksandTextView,
    @JvmField val period: QuicksandTextView,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = layoutContainer

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): SubscriptionPlanBinding {
            // Passing false keeps the inflater from attaching the view, so only attachToParent
            // decides. A null parent with true simply skips the add.
            val root = inflater.inflate(R.layout.subscription_plan_card, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View): SubscriptionPlanBinding = SubscriptionPlanBinding(
            root as ConstraintLayout,
            required(root, R.id.second_root),
            required(root, R.id.subscription_plan_title),
            required(root, R.id.subscription_plan_price),
            required(root, R.id.subscription_plan_period),
        )

        /**
         * Throws when a child is missing instead of returning null, so every field of the binding
         * is non-null.
         */
        private fun <T : View> required(root: View, id: Int): T =
            ViewBindings.findChildViewById(root, id)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
    }
}
