/*
 * Binds one N17A entry row: inflate builds the row from its layout, adds it to a parent only when
 * asked, and hands the root to bind, which finds the text and the remove button by id and wraps
 * them with the root.
 */
package listitem

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.dorrino.b2b.R
import com.dorrino.b2b.widgets.QuicksandTextView

/** Binding of list_item_n17a_entry: one entry the user added on the N17A screen, with its remove button. */
class ListItem(
    private val rootView: LinearLayout,
    @JvmField val itemText: QuicksandTextView,
    @JvmField val removeButton: AppCompatImageView,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ListItem = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ListItem {
            // Inflated with attachToParent false so the row is added by hand on the next line;
            // with a null parent, true attaches nothing.
            val root = inflater.inflate(R.layout.list_item_n17a_entry, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View): ListItem {
            // Order matters: views[0] is the text and views[1] the remove button; a missing id
            // throws, naming that resource.
            val ids = intArrayOf(R.id.n17a_entry_text, R.id.n17a_entry_remove)
            val views = ids.map { id ->
                ViewBindings.findChildViewById<View>(root, id)
                    ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            }
            return ListItem(root as LinearLayout, views[0] as QuicksandTextView, views[1] as AppCompatImageView)
        }
    }
}
