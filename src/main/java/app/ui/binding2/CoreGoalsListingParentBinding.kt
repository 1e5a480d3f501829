/*
 * Binds core_goals_listing_parent to its ConstraintLayout root and five children: a back image,
 * two QuicksandTextViews, a TabLayout and a ViewPager2. inflate produces the tree and passes it to
 * bind, which looks the IDs up in one fixed order and casts each result by its index. The class
 * does not link the tabs to the pager; it only holds the references.
 */
package app.ui.binding2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager2.widget.ViewPager2
import com.dorrino.b2b.widgets.QuicksandTextView
import com.google.android.material.tabs.TabLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.dorrino.b2b.R

/**
 * Binding of core_goals_listing_parent: the goals of one core value: back, the core value's name, add-goal, and this week's and the coming weeks' goals as two tabs.
 */
class CoreGoalsListingParentBinding(
    private val rootView: ConstraintLayout,
    @JvmField val ivBack: AppCompatImageView,
    @JvmField val tvTitle: QuicksandTextView,
    @JvmField val tvAddGoal: QuicksandTextView,
    @JvmField val tabLayout: TabLayout,
    @JvmField val viewPager: ViewPager2,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): CoreGoalsListingParentBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): CoreGoalsListingParentBinding {
            val root = inflater.inflate(R.layout.core_goals_listing_parent, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View): CoreGoalsListingParentBinding {
            // iv_back and tv_title are also bound by core_value_listing; findChildViewById
            // searches only below this root, so the shared names do not clash.
            val ids = intArrayOf(
                R.id.iv_back,
                R.id.tv_title,
                R.id.tv_add_goal,
                R.id.tab_layout,
                R.id.view_pager,
            )
            val views = ids.map { id ->
                ViewBindings.findChildViewById<View>(root, id)
                    ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            }
            // Indices 1 and 2 are both QuicksandTextView, so swapping tv_title and tv_add_goal in
            // the array still compiles and binds the texts to the wrong fields.
            return CoreGoalsListingParentBinding(
                root as ConstraintLayout,
                views[0] as AppCompatImageView,
                views[1] as QuicksandTextView,
                views[2] as QuicksandTextView,
                views[3] as TabLayout,
                views[4] as ViewPager2,
            )
        }
    }
}
