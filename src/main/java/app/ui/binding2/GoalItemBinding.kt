/*
 * Binds the views of goal_item_row beneath a ConstraintLayout root: an inner ConstraintLayout, a
 * name text and a SwitchCompat. Creation goes through inflate into bind, or straight to bind for a
 * row view that already exists.
 */
package app.ui.binding2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import com.dorrino.b2b.widgets.QuicksandTextView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.dorrino.b2b.R

/**
 * Binding of goal_item_row: one goal row with its name and the switch that shows or hides the goal.
 */
class GoalItemBinding(
    private val rootView: ConstraintLayout,
    @JvmField val container: ConstraintLayout,
    @JvmField val goalName: QuicksandTextView,
    @JvmField val visibilitySwitch: SwitchCompat,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): GoalItemBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): GoalItemBinding {
            // With a parent and attachToParent false, the row gets the parent's layout params but
            // is not added. A list adapter needs exactly this, since the list adds rows itself.
            val root = inflater.inflate(R.layout.goal_item_row, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View): GoalItemBinding {
            val ids = intArrayOf(
                R.id.goal_item_container,
                R.id.goal_item_name,
                R.id.goal_item_visibility,
            )
            // goal_item_visibility at index 2 must be a SwitchCompat, or the cast below throws a
            // ClassCastException.
            val views = ids.map { id ->
                ViewBindings.findChildViewById<View>(root, id)
                    ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            }
            return GoalItemBinding(
                root as ConstraintLayout,
                views[0] as ConstraintLayout,
                views[1] as QuicksandTextView,
                views[2] as SwitchCompat,
            )
        }
    }
}
