/*
 * Inflates or binds activity_all_mini_courses and keeps its nine views in typed fields: back, the
 * course list, the view-all text, two error views and two pairs of buy-coupon and subscribe
 * buttons. Each inflate path ends in bind, which fails on the first missing id, so a built binding
 * always holds every view.
 */
package app.ui.binding2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.dorrino.b2b.widgets.QuicksandButton
import com.dorrino.b2b.widgets.QuicksandTextView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.dorrino.b2b.R

/**
 * Binding of activity_all_mini_courses: all mini courses: back, the courses list, see more or less text, the error views, and the buy coupon and subscribe buttons (two variants each).
 */
class ActivityAllMiniCoursesBinding(
    private val rootView: ConstraintLayout,
    @JvmField val allMiniCoursesBack: AppCompatImageView,
    @JvmField val recyclerView: RecyclerView,
    @JvmField val viewAllText: QuicksandTextView,
    @JvmField val errorView: ConstraintLayout,
    @JvmField val mockErrorView: View,
    @JvmField val btnbuycoupon: QuicksandButton,
    @JvmField val btnSubscribe: QuicksandButton,
    @JvmField val btnbuycouponwp: QuicksandButton,
    @JvmField val btnSubscribeWp: QuicksandButton,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityAllMiniCoursesBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ActivityAllMiniCoursesBinding {
            // The inflater never attaches; the root is added to parent afterwards only when
            // attachToParent is true and parent is not null.
            val root = inflater.inflate(R.layout.activity_all_mini_courses, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View): ActivityAllMiniCoursesBinding {
            // Position in this array decides the field. Index 4, amc_mock_error, is kept as a
            // plain View, while indexes 5 to 8 must all be QuicksandButton: coupon then subscribe,
            // then the _wp coupon and subscribe pair.
            val ids = intArrayOf(
                R.id.amc_back,
                R.id.amc_courses,
                R.id.amc_view_all,
                R.id.amc_error,
                R.id.amc_mock_error,
                R.id.amc_buy_coupon,
                R.id.amc_subscribe,
                R.id.amc_buy_coupon_wp,
                R.id.amc_subscribe_wp,
            )
            val views = ids.map { id ->
                ViewBindings.findChildViewById<View>(root, id)
                    ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            }
            // root must be a ConstraintLayout; any other layout root throws a ClassCastException
            // here, even when every id was found.
            return ActivityAllMiniCoursesBinding(
                root as ConstraintLayout,
                views[0] as AppCompatImageView,
                views[1] as RecyclerView,
                views[2] as QuicksandTextView,
                views[3] as ConstraintLayout,
                views[4] as View,
                views[5] as QuicksandButton,
                views[6] as QuicksandButton,
                views[7] as QuicksandButton,
                views[8] as QuicksandButton,
            )
        }
    }
}
