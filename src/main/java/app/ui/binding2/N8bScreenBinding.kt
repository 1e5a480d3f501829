package app.ui.binding2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.dorrino.b2b.R
import com.dorrino.b2b.widgets.QuicksandTextView

/**
 * Binding of n8b_screen: the row of seek-bar number labels, and the row ([container]) with the text
 * showing the picked date and time and its edit icon.
 */
class N8bScreenBinding(
    private val rootView: LinearLayout,
    @JvmField val llN8BSeekBarNumbers: LinearLayout,
    @JvmField val selectedTimeText: QuicksandTextView,
    @JvmField val container: LinearLayout,
    @JvmField val editButton: AppCompatImageView,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): N8bScreenBinding {
            val root = inflater.inflate(R.layout.n8b_screen, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View): N8bScreenBinding {
            val ids = intArrayOf(R.id.llN8BSeekBarNumbers, R.id.selectedTimeText, R.id.n8b_time_container, R.id.n8b_edit_button)
            val views = ids.map { id ->
                ViewBindings.findChildViewById<View>(root, id)
                    ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            }
            return N8bScreenBinding(
                root as LinearLayout, views[0] as LinearLayout, views[1] as QuicksandTextView,
                views[2] as LinearLayout, views[3] as AppCompatImageView
            )
        }
    }
}
