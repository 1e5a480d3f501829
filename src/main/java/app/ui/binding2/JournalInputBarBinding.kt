/*
 * Binds the journal input bar. Its root is a LinearLayout holding another LinearLayout, a
 * placeholder text and the edit field. inflate creates the layout detached and passes the root to
 * bind. bind finds the three children by id in array order and casts each, throwing a
 * NullPointerException that names any absent id.
 */
package app.ui.binding2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.dorrino.b2b.R
import com.dorrino.b2b.widgets.QuicksandEditText
import com.dorrino.b2b.widgets.QuicksandTextView

/**
 * Binding of journal_input_bar: the journal entry's input bar: the bar shown while typing, the placeholder shown otherwise, and the text field.
 */
class JournalInputBarBinding(
    private val rootView: LinearLayout,
    @JvmField val bottomBar: LinearLayout,
    @JvmField val placeholder: QuicksandTextView,
    @JvmField val inputEditText: QuicksandEditText,
) : ViewBinding {
    /**
     * Returns the root LinearLayout, a different object from bottomBar, since bind only searches
     * below the root.
     */
    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): JournalInputBarBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): JournalInputBarBinding {
            // The parent is used for layout params only; the next line decides whether the root is
            // added to it.
            val root = inflater.inflate(R.layout.journal_input_bar, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View): JournalInputBarBinding {
            val ids = intArrayOf(
                R.id.jib_bottom_bar,
                R.id.jib_placeholder,
                R.id.jib_input_edit_text,
            )
            val views = ids.map { id ->
                ViewBindings.findChildViewById<View>(root, id)
                    ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            }
            // views[0] is jib_bottom_bar, views[1] is jib_placeholder and views[2] is
            // jib_input_edit_text; keep these in step with ids.
            return JournalInputBarBinding(
                root as LinearLayout,
                views[0] as LinearLayout,
                views[1] as QuicksandTextView,
                views[2] as QuicksandEditText,
            )
        }
    }
}
