/*
 * Inflates or binds time_pick_screen into a holder for its back icon, question text, time text and
 * done button. bind looks up the four ids in one pass and casts each result by position, so the id
 * list and the constructor arguments must stay in the same order.
 */
package app.ui.binding2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.dorrino.b2b.widgets.QuicksandButton
import com.dorrino.b2b.widgets.QuicksandTextView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.dorrino.b2b.R

/**
 * Binding of time_pick_screen: a template step that asks for a time of day: back, the question, the chosen time (a tap changes it) and done.
 */
class TimePickScreenBinding(
    private val rootView: ConstraintLayout,
    @JvmField val backButton: AppCompatImageView,
    @JvmField val titleText: QuicksandTextView,
    @JvmField val timeText: QuicksandTextView,
    @JvmField val doneButton: QuicksandButton,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): TimePickScreenBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): TimePickScreenBinding {
            // The parent is given for layout parameters only; the view is added by hand only when
            // attachToParent is true and parent is non-null.
            val root = inflater.inflate(R.layout.time_pick_screen, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View): TimePickScreenBinding {
            val ids = intArrayOf(
                R.id.tps_back,
                R.id.tps_title,
                R.id.tps_time,
                R.id.tps_done,
            )
            // Any missing id throws at once with its resource name, before any cast runs;
            // otherwise views has exactly four entries, with index 0 holding tps_back and index 3
            // holding tps_done.
            val views = ids.map { id ->
                ViewBindings.findChildViewById<View>(root, id)
                    ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            }
            return TimePickScreenBinding(
                root as ConstraintLayout,
                views[0] as AppCompatImageView,
                views[1] as QuicksandTextView,
                views[2] as QuicksandTextView,
                views[3] as QuicksandButton,
            )
        }
    }
}
