/*
 * Inflates or wraps the goals intro layout and holds sixteen of its descendants as typed fields,
 * including a MotionLayout and a LinearLayout. inflate always hands the new root to bind. bind
 * resolves every id in a fixed order before any field is built, so one id it cannot find aborts
 * the whole binding with a NullPointerException naming that id. The constructor then receives the
 * views by index, matching the id list one for one.
 */
package app.ui.binding2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.dorrino.b2b.widgets.QuicksandTextView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.dorrino.b2b.R

/**
 * Binding of goals_intro_screen: the goals onboarding copy, its animated content, the intro motion and the call-to-action labels.
 */
class GoalsIntroScreenBinding(
    private val rootView: ConstraintLayout,
    @JvmField val ivBack: AppCompatImageView,
    @JvmField val contentLayout: ConstraintLayout,
    @JvmField val dynamicView: ConstraintLayout,
    @JvmField val firstLineText: QuicksandTextView,
    @JvmField val secondLineText: QuicksandTextView,
    @JvmField val thirdLineText: QuicksandTextView,
    @JvmField val fourthLineText: QuicksandTextView,
    @JvmField val tvButtonDict: QuicksandTextView,
    @JvmField val tvButtonGuide: QuicksandTextView,
    @JvmField val tvButtonPractice: QuicksandTextView,
    @JvmField val btnLegendSecure: QuicksandTextView,
    @JvmField val tvSecondaryNote: QuicksandTextView,
    @JvmField val bottomGroup: LinearLayout,
    @JvmField val ctaButton: QuicksandTextView,
    @JvmField val tvPrimaryCta: QuicksandTextView,
    @JvmField val motionLayout: MotionLayout,
) : ViewBinding {
    /**
     * Returns the root as a ConstraintLayout, the type bind requires of it.
     */
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        /**
         * Inflates with no parent, so the root gets no layout params from a container until it is
         * added somewhere.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): GoalsIntroScreenBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): GoalsIntroScreenBinding {
            val root = inflater.inflate(R.layout.goals_intro_screen, parent, false)
            // Because of parent?.addView, a true flag with a null parent adds nothing and still
            // returns the binding.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View): GoalsIntroScreenBinding {
            // Order matters: the 16 ids map to views[0] through views[15], and each index is cast
            // to the constructor parameter in the same position.
            val ids = intArrayOf(
                R.id.iv_back,
                R.id.content_layout,
                R.id.dynamic_view,
                R.id.first_line_text,
                R.id.second_line_text,
                R.id.third_line_text,
                R.id.fourth_line_text,
                R.id.tv_button_dict,
                R.id.tv_button_guide,
                R.id.tv_button_practice,
                R.id.btn_legend_secure,
                R.id.tv_secondary_note,
                R.id.bottom_group,
                R.id.cta_button,
                R.id.tv_primary_cta,
                R.id.motion_layout,
            )
            val views = ids.map { id ->
                ViewBindings.findChildViewById<View>(root, id)
                    ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            }
            // An example of the pairing: bottom_group is the 13th id, so views[12] is cast to
            // LinearLayout for bottomGroup. motion_layout is last, so views[15] is cast to
            // MotionLayout.
            return GoalsIntroScreenBinding(
                root as ConstraintLayout,
                views[0] as AppCompatImageView,
                views[1] as ConstraintLayout,
                views[2] as ConstraintLayout,
                views[3] as QuicksandTextView,
                views[4] as QuicksandTextView,
                views[5] as QuicksandTextView,
                views[6] as QuicksandTextView,
                views[7] as QuicksandTextView,
                views[8] as QuicksandTextView,
                views[9] as QuicksandTextView,
                views[10] as QuicksandTextView,
                views[11] as QuicksandTextView,
                views[12] as LinearLayout,
                views[13] as QuicksandTextView,
                views[14] as QuicksandTextView,
                views[15] as MotionLayout,
            )
        }
    }
}
