/*
 * Binds the goal reminder pop-up's title, message and two action labels. The companion inflates
 * the layout, whose root must be a LinearLayout, and bind resolves the four ids into the
 * constructor by position.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.dorrino.b2b.R
import com.dorrino.b2b.widgets.QuicksandTextView

/**
 * Binding of goals_sate_nudge_pop_up_dialog: the goal reminder pop-up's title, message and its
 * open-goal and later buttons.
 */
class GoalsSateNudgePopUpDialogBinding(
    private val rootView: LinearLayout,
    @JvmField val goalsPopUpMessageTitle: QuicksandTextView,
    @JvmField val goalsPopUpMessageDescription: QuicksandTextView,
    @JvmField val goalsCTALater: QuicksandTextView,
    @JvmField val goalsCTAOpenGoal: QuicksandTextView,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): GoalsSateNudgePopUpDialogBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): GoalsSateNudgePopUpDialogBinding {
            // Passing false keeps inflate returning the pop-up's root, which bind needs, while a
            // non-null parent still gives that root layout params.
            val root = inflater.inflate(R.layout.goals_sate_nudge_pop_up_dialog, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View): GoalsSateNudgePopUpDialogBinding {
            // Index 2 is the later label and index 3 the open-goal label, matching goalsCTALater
            // and goalsCTAOpenGoal in the constructor.
            val ids = intArrayOf(
                R.id.goalsPopUpMessageTitle,
                R.id.goalsPopUpMessageDescription,
                R.id.goalsCTALater,
                R.id.goalsCTAOpenGoal,
            )
            // Any missing id ends binding with a NullPointerException that names it.
            val views = ids.map { id ->
                ViewBindings.findChildViewById<View>(root, id)
                    ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            }
            // All four views are cast to QuicksandTextView, so both actions reach callers typed as
            // text views, not buttons.
            return GoalsSateNudgePopUpDialogBinding(
                root as LinearLayout,
                views[0] as QuicksandTextView,
                views[1] as QuicksandTextView,
                views[2] as QuicksandTextView,
                views[3] as QuicksandTextView,
            )
        }
    }
}
