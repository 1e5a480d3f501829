/*
 * Inflates or wraps a summary row view, finding its text and divider children by id to build the
 * binding.
 */
package rowbinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.dorrino.b2b.R
import com.dorrino.b2b.widgets.QuicksandTextView

/**
 * Binding of goals_mi_summary_row: one line of a motivational interview summary list, its text and
 * the divider under it.
 */
class Strings(
    private val rootView: LinearLayout,
    @JvmField val textView: QuicksandTextView,
    @JvmField val divider: View,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): Strings = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): Strings {
            // The parent only supplies layout params here; attaching happens by hand below, and a
            // null parent leaves the row detached.
            val root = inflater.inflate(R.layout.goals_mi_summary_row, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View): Strings {
            val ids = intArrayOf(R.id.goals_mi_summary_row_text, R.id.goals_mi_summary_row_divider)
            // The first id not found throws, naming its resource, so no half-filled binding is
            // built.
            val views = ids.map { id ->
                ViewBindings.findChildViewById<View>(root, id)
                    ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            }
            // Index 0 is the text and 1 the divider, in ids order; the root must be a
            // LinearLayout.
            return Strings(root as LinearLayout, views[0] as QuicksandTextView, views[1])
        }
    }
}
