/*
 * Binds the writing screen: a RecyclerView of attached images, the attach icon, the reminder time
 * text and the input bar container. Both inflate overloads end in bind, which resolves four ids in
 * order and casts them. The one-argument overload is inflate(inflater, null, false), so its root
 * has no parent and gets no layout params from one. Adding the root to a container is then up to
 * the caller.
 */
package app.ui.binding2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.dorrino.b2b.R
import com.dorrino.b2b.widgets.QuicksandTextView

/**
 * Binding of journal_writing: the journal writing screen: the attached images row, the attach icon, the reminder time and the input bar.
 */
class JournalWritingBinding(
    private val rootView: ConstraintLayout,
    @JvmField val imagesList: RecyclerView,
    @JvmField val attachIcon: AppCompatImageView,
    @JvmField val reminderTimeView: QuicksandTextView,
    @JvmField val inputBar: LinearLayout,
) : ViewBinding {
    /**
     * Returns the ConstraintLayout the layout inflated to, or whatever ConstraintLayout was passed
     * to bind.
     */
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): JournalWritingBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): JournalWritingBinding {
            // attachToParent is never passed to the inflater itself, so the returned root is
            // always the inflated layout's root, never the parent.
            val root = inflater.inflate(R.layout.journal_writing, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View): JournalWritingBinding {
            val ids = intArrayOf(
                R.id.jw_images_list,
                R.id.jw_attach_icon,
                R.id.jw_reminder_time_view,
                R.id.jw_input_bar,
            )
            // Every id is looked up before any cast. A missing view is therefore reported by name
            // even if an earlier one has the wrong type.
            val views = ids.map { id ->
                ViewBindings.findChildViewById<View>(root, id)
                    ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            }
            // The order of views matches ids: index 2 is jw_reminder_time_view and becomes
            // reminderTimeView.
            return JournalWritingBinding(
                root as ConstraintLayout,
                views[0] as RecyclerView,
                views[1] as AppCompatImageView,
                views[2] as QuicksandTextView,
                views[3] as LinearLayout,
            )
        }
    }
}
