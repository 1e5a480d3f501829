/*
 * Inflates or wraps the goal reminder screen and exposes its nine child views as typed fields,
 * plus two aliases under other names. inflate always goes through bind. bind resolves the ids in
 * list order, throws a NullPointerException naming the first id it cannot find, and casts each
 * view to its field's type.
 */
package app.ui.binding2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import com.dorrino.b2b.widgets.QuicksandButton
import com.dorrino.b2b.widgets.QuicksandTextView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.dorrino.b2b.R

/**
 * Binding of goal_switch_screen: the goal reminder screen (s34): title and description, the switch that adds the goal (with its label), the reminder row with the notification switch and time, and the save and skip buttons.
 */
class GoalSwitchHolder(
    private val rootView: ConstraintLayout,
    @JvmField val titleView: QuicksandTextView,
    @JvmField val descriptionView: QuicksandTextView,
    @JvmField val switchOneLabel: QuicksandTextView,
    @JvmField val reminderSwitch: SwitchCompat,
    @JvmField val rowView: ConstraintLayout,
    @JvmField val timeText: QuicksandTextView,
    @JvmField val notificationSwitch: SwitchCompat,
    @JvmField val actionButton: QuicksandButton,
    @JvmField val secondaryButton: QuicksandButton,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

    /**
     * Alias of reminderSwitch, which bind fills from gss_goal_switch (views[3]), so both names
     * reach the same switch.
     */
    val goalSwitch: SwitchCompat get() = reminderSwitch

    /**
     * The same object getRoot() returns, typed as ConstraintLayout.
     */
    val itemView: ConstraintLayout get() = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): GoalSwitchHolder = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): GoalSwitchHolder {
            // Here the parent, when given, only supplies layout params. The view is added on the
            // next line, and only when attachToParent is true and parent is non-null.
            val root = inflater.inflate(R.layout.goal_switch_screen, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View): GoalSwitchHolder {
            val ids = intArrayOf(
                R.id.gss_title,
                R.id.gss_description,
                R.id.gss_switch_one_label,
                R.id.gss_goal_switch,
                R.id.gss_reminder_row,
                R.id.gss_time,
                R.id.gss_notification_switch,
                R.id.gss_save,
                R.id.gss_skip,
            )
            val views = ids.map { id ->
                ViewBindings.findChildViewById<View>(root, id)
                    ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            }
            // Positions must track the id list: gss_save at index 7 becomes actionButton and
            // gss_skip at index 8 becomes secondaryButton. Reordering either list without the
            // other swaps fields or throws ClassCastException.
            return GoalSwitchHolder(
                root as ConstraintLayout,
                views[0] as QuicksandTextView,
                views[1] as QuicksandTextView,
                views[2] as QuicksandTextView,
                views[3] as SwitchCompat,
                views[4] as ConstraintLayout,
                views[5] as QuicksandTextView,
                views[6] as SwitchCompat,
                views[7] as QuicksandButton,
                views[8] as QuicksandButton,
            )
        }
    }
}
