/*
 * Binds the six views of goal_mi_add_option under a ConstraintLayout root. These are back and add
 * icons, a question text, an option edit text, a LinearLayout for added rows and a button. Its ids
 * carry no screen prefix (iv_back, tv_question and so on). findChildViewById searches only below
 * the given root, so views with the same ids outside this layout are not picked up.
 */
package app.ui.binding2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.dorrino.b2b.widgets.QuicksandButton
import com.dorrino.b2b.widgets.QuicksandEditText
import com.dorrino.b2b.widgets.QuicksandTextView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.dorrino.b2b.R

/**
 * Binding of goal_mi_add_option: a motivational-interview page where the user types options one by one (input and add icon), sees the added options as removable rows and goes on with the CTA.
 */
class GoalMiAddOptionBinding(
    private val rootView: ConstraintLayout,
    @JvmField val ivBack: AppCompatImageView,
    @JvmField val tvQuestion: QuicksandTextView,
    @JvmField val etOption: QuicksandEditText,
    @JvmField val ivAdd: AppCompatImageView,
    @JvmField val linearLayout: LinearLayout,
    @JvmField val tvCta: QuicksandButton,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): GoalMiAddOptionBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): GoalMiAddOptionBinding {
            // Inflate is told not to attach, so the returned view is this layout's root. addView
            // on the next line attaches only when asked and only to a non-null parent.
            val root = inflater.inflate(R.layout.goal_mi_add_option, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View): GoalMiAddOptionBinding {
            // ll_added_options at index 4 becomes the linearLayout field, the holder for added
            // option rows, so the index casts below must keep this order.
            val ids = intArrayOf(
                R.id.iv_back,
                R.id.tv_question,
                R.id.et_option,
                R.id.iv_add,
                R.id.ll_added_options,
                R.id.tv_cta,
            )
            val views = ids.map { id ->
                ViewBindings.findChildViewById<View>(root, id)
                    ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            }
            return GoalMiAddOptionBinding(
                root as ConstraintLayout,
                views[0] as AppCompatImageView,
                views[1] as QuicksandTextView,
                views[2] as QuicksandEditText,
                views[3] as AppCompatImageView,
                views[4] as LinearLayout,
                views[5] as QuicksandButton,
            )
        }
    }
}
