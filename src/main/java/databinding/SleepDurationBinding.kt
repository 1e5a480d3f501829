/*
 * Gives typed access to the three views of the sleep_duration layout. inflate creates the layout
 * and binds it; the one-argument form uses no parent. bind looks up the heading, the duration
 * field and the next button by id, and fails at once if any is absent. Reading and checking the
 * typed hours is left to the caller.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.dorrino.b2b.R
import com.dorrino.b2b.widgets.QuicksandButton
import com.dorrino.b2b.widgets.QuicksandEditText
import com.dorrino.b2b.widgets.QuicksandTextView

/**
 * Binding of sleep_duration: the sleep duration step (s97): its heading, the field for the hours and the next button.
 */
class SleepDurationBinding(
    private val rootView: ConstraintLayout,
    @JvmField val tvHeading: QuicksandTextView,
    @JvmField val etDuration: QuicksandEditText,
    @JvmField val btnNext: QuicksandButton,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        /**
         * Inflates with no parent, so layout params from the root's XML are not applied to a
         * parent, and the view is detached.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): SleepDurationBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): SleepDurationBinding {
            val root = inflater.inflate(R.layout.sleep_duration, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View): SleepDurationBinding {
            // The order here sets each view's index in views, which the constructor call below
            // reads by position. Adding or reordering an id means changing both.
            val ids = intArrayOf(
                R.id.sd_tv_heading,
                R.id.sd_et_duration,
                R.id.sd_btn_next,
            )
            // The first id that cannot be found throws, naming its resource, so no binding is
            // built from a partial layout.
            val views = ids.map { id ->
                ViewBindings.findChildViewById<View>(root, id)
                    ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            }
            // Each positional cast throws ClassCastException if the layout puts a view of another
            // type under that id.
            return SleepDurationBinding(
                root as ConstraintLayout,
                views[0] as QuicksandTextView,
                views[1] as QuicksandEditText,
                views[2] as QuicksandButton,
            )
        }
    }
}
