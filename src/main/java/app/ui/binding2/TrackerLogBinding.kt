/*
 * Inflates or binds tracker_log and keeps the back button, the title, the log list and the
 * empty-state view as fields. bind resolves all four ids together and casts them by position, so
 * adding a view means extending the id list and the constructor in the same order.
 */
package app.ui.binding2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.dorrino.b2b.R
import com.dorrino.b2b.widgets.QuicksandTextView

/**
 * Binding of tracker_log: a tracker's log: back button, title, the list of logged entries and
 * the empty state shown when there are none.
 */
class TrackerLogBinding(
    private val rootView: ConstraintLayout,
    @JvmField val backButton: AppCompatImageView,
    @JvmField val title: QuicksandTextView,
    @JvmField val recyclerView: RecyclerView,
    /** Shown in place of the list when a tracker has no logs yet. */
    @JvmField val emptyStateLayout: View,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): TrackerLogBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): TrackerLogBinding {
            // When attachToParent is true but the parent is null, a binding is still returned,
            // just not attached to anything.
            val root = inflater.inflate(R.layout.tracker_log, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View): TrackerLogBinding {
            val ids = intArrayOf(
                R.id.tl_back_button,
                R.id.tl_title,
                R.id.tl_recycler_view,
                R.id.tl_empty_state_layout,
            )
            // A missing id throws NullPointerException with the resource name, so a binding is
            // never returned partly filled.
            val views = ids.map { id ->
                ViewBindings.findChildViewById<View>(root, id)
                    ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            }
            // The empty state is passed uncast as views[3], so its layout may be any View class;
            // the other three must match their declared types or a ClassCastException results.
            return TrackerLogBinding(
                root as ConstraintLayout,
                views[0] as AppCompatImageView,
                views[1] as QuicksandTextView,
                views[2] as RecyclerView,
                views[3],
            )
        }
    }
}
