/*
 * Binds result6_list: the same container, RecyclerView and empty text as result16_list, plus a
 * button for logging a result. inflate produces the tree and hands it to bind. bind resolves four
 * ids in constructor order and casts each, so the layout must give rl_log_button a
 * QuicksandButton.
 */
package app.ui.binding2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.dorrino.b2b.R
import com.dorrino.b2b.widgets.QuicksandButton
import com.dorrino.b2b.widgets.QuicksandTextView

/**
 * Binding of result6_list: the logged results of a ScreenResult6 goal: the list with its container, or the empty text, and the button logging the result.
 */
class Result6ListBinding(
    private val rootView: ConstraintLayout,
    @JvmField val listContainer: LinearLayout,
    @JvmField val recyclerView: RecyclerView,
    @JvmField val emptyText: QuicksandTextView,
    @JvmField val logButton: QuicksandButton,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): Result6ListBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): Result6ListBinding {
            val root = inflater.inflate(R.layout.result6_list, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View): Result6ListBinding {
            // The first three ids match Result16ListBinding's; rl_log_button comes fourth and
            // becomes views[3], logButton. Keeping this list and the constructor in step avoids
            // misassigned casts.
            val ids = intArrayOf(
                R.id.rl_list_container,
                R.id.rl_recycler_view,
                R.id.rl_empty_text,
                R.id.rl_log_button,
            )
            // A missing id throws NullPointerException with the resource name before any view is
            // cast or the binding exists.
            val views = ids.map { id ->
                ViewBindings.findChildViewById<View>(root, id)
                    ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            }
            return Result6ListBinding(
                root as ConstraintLayout,
                views[0] as LinearLayout,
                views[1] as RecyclerView,
                views[2] as QuicksandTextView,
                views[3] as QuicksandButton,
            )
        }
    }
}
