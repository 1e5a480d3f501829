/*
 * Binds the goal card layout to typed fields. inflate creates the view and passes it to bind. bind
 * looks up the three text views by id and throws at once when any of them is missing.
 */
package goalbinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.cardview.widget.CardView
import com.dorrino.b2b.widgets.QuicksandTextView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.dorrino.b2b.R

/**
 * Binding of item_core_value_goal: one goal of a core value: its name, when it is scheduled, and the dates it was done or is due.
 */
class CoreValueGoalBinding(
    private val rootView: CardView,
    @JvmField val titleText: QuicksandTextView,
    @JvmField val scheduleText: QuicksandTextView,
    @JvmField val dateText: QuicksandTextView,
) : ViewBinding {
    override fun getRoot(): CardView = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): CoreValueGoalBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): CoreValueGoalBinding {
            // The view is inflated unattached, so it is attached only by the addView below, when
            // asked and when the parent is non-null.
            val root = inflater.inflate(R.layout.item_core_value_goal, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View): CoreValueGoalBinding {
            val ids = intArrayOf(
                R.id.cvg_title,
                R.id.cvg_schedule,
                R.id.cvg_date,
            )
            // A missing view throws NullPointerException naming its resource here, rather than
            // leaving a null field.
            val views = ids.map { id ->
                ViewBindings.findChildViewById<View>(root, id)
                    ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            }
            // The casts assume the root is a CardView and that the three views are
            // QuicksandTextViews, in the id order above.
            return CoreValueGoalBinding(
                root as CardView,
                views[0] as QuicksandTextView,
                views[1] as QuicksandTextView,
                views[2] as QuicksandTextView,
            )
        }
    }
}
