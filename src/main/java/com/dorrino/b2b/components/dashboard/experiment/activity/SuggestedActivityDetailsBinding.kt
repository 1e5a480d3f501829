/*
 * Holds the fourteen child views of the suggested-activity details layout and its ConstraintLayout
 * root, looked up once so callers reach them as fields. Both inflate methods build the layout and
 * pass its root to bind. bind finds each child by id, throws if one is missing, and casts each
 * view to its field's type in the order of the id array. Calling bind directly on an already
 * inflated view gives the same binding as inflating.
 */
package com.dorrino.b2b.components.dashboard.experiment.activity

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.dorrino.b2b.R
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.material.chip.ChipGroup

/**
 * Binding of activity_suggested_activity_details: back and premium badge, the scrolling content
 * (header title labelFive, subscription banner, symptom chips, plan tooltip and the activity list
 * labelSix), the loading layers, and the compose hosts of the intro sheet and the completion screen.
 */
class SuggestedActivityDetailsBinding(
    @JvmField val rootLayout: ConstraintLayout,
    @JvmField val backButton: ImageView,
    @JvmField val subscriptionBadge: ImageView,
    @JvmField val scrollView: NestedScrollView,
    @JvmField val labelFive: TextView,
    @JvmField val subscriptionBanner: TextView,
    @JvmField val chipScrollView: HorizontalScrollView,
    @JvmField val chipGroup: ChipGroup,
    @JvmField val planTooltip: TextView,
    @JvmField val labelSix: RecyclerView,
    @JvmField val loadingLayout: FrameLayout,
    @JvmField val shimmerLayout: ShimmerFrameLayout,
    @JvmField val loadingOverlay: View,
    @JvmField val composeView: ComposeView,
    @JvmField val completionComposeView: ComposeView,
) : ViewBinding {
    /**
     * Returns the root as a ConstraintLayout. bind has already cast it to that type, so a layout
     * with another root class fails in bind with a ClassCastException, not here.
     */
    override fun getRoot(): ConstraintLayout = rootLayout

    companion object {
        /**
         * With a null parent the root's layout_ attributes are not resolved against any container,
         * and the view is never attached.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): SuggestedActivityDetailsBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): SuggestedActivityDetailsBinding {
            // Always inflates with attachToRoot false and attaches on the next line instead. With
            // true, inflate would return the parent rather than the layout's own root, and bind
            // needs that root.
            val root = inflater.inflate(R.layout.activity_suggested_activity_details, parent, false)
            // When attachToParent is true but parent is null, nothing is attached and the binding
            // is still returned.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View): SuggestedActivityDetailsBinding {
            // The order of these ids fixes the indexes used below: views[0] is sad_back and
            // views[13] is sad_completion_compose. Adding or moving an id means shifting every
            // later index in the constructor call.
            val ids = intArrayOf(
                R.id.sad_back,
                R.id.sad_subscription_badge,
                R.id.sad_scroll,
                R.id.sad_header,
                R.id.sad_subscription_banner,
                R.id.sad_chip_scroll,
                R.id.sad_chip_group,
                R.id.sad_plan_tooltip,
                R.id.sad_list,
                R.id.sad_loading,
                R.id.sad_shimmer,
                R.id.sad_loading_overlay,
                R.id.sad_compose,
                R.id.sad_completion_compose,
            )
            // The first id not found under root stops the mapping with a NullPointerException
            // naming that resource, so no partial binding is ever built.
            val views = ids.map { id ->
                ViewBindings.findChildViewById<View>(root, id)
                    ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            }
            // Each cast must match the view class in the layout, or it throws ClassCastException.
            // views[11] is kept as a plain View, so any class passes there.
            return SuggestedActivityDetailsBinding(
                root as ConstraintLayout,
                views[0] as ImageView,
                views[1] as ImageView,
                views[2] as NestedScrollView,
                views[3] as TextView,
                views[4] as TextView,
                views[5] as HorizontalScrollView,
                views[6] as ChipGroup,
                views[7] as TextView,
                views[8] as RecyclerView,
                views[9] as FrameLayout,
                views[10] as ShimmerFrameLayout,
                views[11] as View,
                views[12] as ComposeView,
                views[13] as ComposeView,
            )
        }
    }
}
