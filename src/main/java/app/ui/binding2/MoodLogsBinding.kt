package app.ui.binding2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.dorrino.b2b.R

/**
 * Binding of mood_logs_screen: the mood tracker's log list (MoodLogsFragment): the info card on
 * top, the loading container under it and the list of logged days (rft). The list is also known
 * to its callers as queryParams, and the root, whose constraints they change, as payloadData.
 */
class MoodLogsBinding(
    private val rootView: ConstraintLayout,
    @JvmField val infoLayout: LinearLayout,
    @JvmField val loadingContainer: FrameLayout,
    @JvmField val recyclerView: RecyclerView,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

    val queryParams: RecyclerView get() = recyclerView

    val payloadData: ConstraintLayout get() = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): MoodLogsBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): MoodLogsBinding {
            val root = inflater.inflate(R.layout.mood_logs_screen, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View): MoodLogsBinding {
            val ids = intArrayOf(
                R.id.ml_info_layout,
                R.id.id_7f0a03ac,
                R.id.rft,
            )
            val views = ids.map { id ->
                ViewBindings.findChildViewById<View>(root, id)
                    ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            }
            return MoodLogsBinding(
                root as ConstraintLayout,
                views[0] as LinearLayout,
                views[1] as FrameLayout,
                views[2] as RecyclerView,
            )
        }
    }
}
