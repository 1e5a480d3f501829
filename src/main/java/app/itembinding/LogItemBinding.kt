package app.itembinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.dorrino.b2b.widgets.QuicksandTextView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.dorrino.b2b.R

/**
 * Binding of item_goal_log_text: one text row of a goal log (an obstacle, a step, or a log's title in the logs list).
 */
class LogItemBinding(
    private val rootView: ConstraintLayout,
    @JvmField val itemText: QuicksandTextView,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

    /** The row itself, to add to a list container. */
    val itemRoot: ConstraintLayout get() = rootView

    /** The row's text under the name the logs list uses. */
    val titleText: QuicksandTextView get() = itemText

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): LogItemBinding = inflate(inflater, null, false)

        /** Inflated with [parent] for its layout params only; the caller adds the row. */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?): LogItemBinding = inflate(inflater, parent, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): LogItemBinding {
            val root = inflater.inflate(R.layout.item_goal_log_text, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View): LogItemBinding {
            val ids = intArrayOf(
                R.id.tv_log_item_text,
            )
            val views = ids.map { id ->
                ViewBindings.findChildViewById<View>(root, id)
                    ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            }
            return LogItemBinding(
                root as ConstraintLayout,
                views[0] as QuicksandTextView,
            )
        }
    }
}
