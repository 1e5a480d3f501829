/*
 * Inflates or binds additional_menu, a goal log entry laid out in a MotionLayout. It holds the
 * header, date, obstacle and step lists, tangible step and commitment texts, two header icons, an
 * overlay, and the slide-in menu with its two options, an action button and loading dots. Both
 * inflate overloads feed bind, which finds all twenty ids under the root in one pass and hands
 * them by position to the constructor. A binding therefore always has every field set.
 */
package app.ui.binding2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.dorrino.b2b.widget.ui.LoadingDots
import com.dorrino.b2b.widgets.QuicksandButton
import com.dorrino.b2b.widgets.QuicksandTextView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.dorrino.b2b.R

/**
 * Binding of additional_menu: a goal log entry (date, obstacles, steps, tangible step, commitment) with its header actions and the additional menu that slides over it.
 */
class AdditionalMenuBinding(
    private val rootView: ConstraintLayout,
    @JvmField val motionLayout: MotionLayout,
    @JvmField val headerLayout: ConstraintLayout,
    @JvmField val dividerTop: View,
    @JvmField val tvDate: QuicksandTextView,
    @JvmField val linlObstacles: LinearLayout,
    @JvmField val linlSteps: LinearLayout,
    @JvmField val tvTangibleText: QuicksandTextView,
    @JvmField val tvCommitmentValue: QuicksandTextView,
    @JvmField val ivPrimaryAction: AppCompatImageView,
    @JvmField val ivSecondaryAction: AppCompatImageView,
    @JvmField val actionContainer: ConstraintLayout,
    @JvmField val overlayView: View,
    @JvmField val llGRLogDetailAdditionalMenu: LinearLayout,
    @JvmField val viewGRLogDetailAdditionalMenuBlanketView: View,
    @JvmField val optionOne: QuicksandTextView,
    @JvmField val optionTwo: QuicksandTextView,
    @JvmField val layoutOne: ConstraintLayout,
    @JvmField val dividerFour: View,
    @JvmField val actionButton: QuicksandButton,
    @JvmField val loadingDots: LoadingDots,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): AdditionalMenuBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): AdditionalMenuBinding {
            // The layout is inflated detached, so parent only lends layout parameters; the next
            // line attaches the root itself when asked.
            val root = inflater.inflate(R.layout.additional_menu, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View): AdditionalMenuBinding {
            // Twenty ids, indexes 0 to 19, follow constructor order.
            // ll_grlog_detail_additional_menu at index 12 becomes llGRLogDetailAdditionalMenu, its
            // blanket view at 13 stays a plain View, and loading_dots at 19 becomes the
            // LoadingDots. Adding a view means adding its id, a constructor parameter and a cast
            // at the same position.
            val ids = intArrayOf(
                R.id.motion_layout,
                R.id.header_layout,
                R.id.divider_top,
                R.id.tv_date,
                R.id.linl_obstacles,
                R.id.linl_steps,
                R.id.tv_tangible_text,
                R.id.tv_commitment_value,
                R.id.iv_primary_action,
                R.id.iv_secondary_action,
                R.id.action_container,
                R.id.overlay_view,
                R.id.ll_grlog_detail_additional_menu,
                R.id.view_grlog_detail_additional_menu_blanket_view,
                R.id.option_one,
                R.id.option_two,
                R.id.layout_one,
                R.id.divider_four,
                R.id.action_button,
                R.id.loading_dots,
            )
            // Lookup stops at the first absent id and throws, naming it. An id that is present but
            // has the wrong widget type passes here and only fails at its cast below.
            val views = ids.map { id ->
                ViewBindings.findChildViewById<View>(root, id)
                    ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            }
            // The casts to View for divider_top, overlay_view, the blanket view and divider_four
            // accept any widget. The other casts throw a ClassCastException if the layout changes
            // the widget type.
            return AdditionalMenuBinding(
                root as ConstraintLayout,
                views[0] as MotionLayout,
                views[1] as ConstraintLayout,
                views[2] as View,
                views[3] as QuicksandTextView,
                views[4] as LinearLayout,
                views[5] as LinearLayout,
                views[6] as QuicksandTextView,
                views[7] as QuicksandTextView,
                views[8] as AppCompatImageView,
                views[9] as AppCompatImageView,
                views[10] as ConstraintLayout,
                views[11] as View,
                views[12] as LinearLayout,
                views[13] as View,
                views[14] as QuicksandTextView,
                views[15] as QuicksandTextView,
                views[16] as ConstraintLayout,
                views[17] as View,
                views[18] as QuicksandButton,
                views[19] as LoadingDots,
            )
        }
    }
}
