package app.ui.binding2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.dorrino.b2b.R
import com.dorrino.b2b.widgets.QuicksandTextView

/**
 * Binding of n8b_screen: the row of seek-bar number labels and the text showing the picked time.
 */
class N8bScreenBinding(
    private val rootView: LinearLayout,
    @JvmField val llN8BSeekBarNumbers: LinearLayout,
    @JvmField val selectedTimeText: QuicksandTextView,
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
            val ids = intArrayOf(R.id.llN8BSeekBarNumbers, R.id.selectedTimeText)
            val views = ids.map { id ->
                ViewBindings.findChildViewById<View>(root, id)
                    ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            }
            return N8bScreenBinding(root as LinearLayout, views[0] as LinearLayout, views[1] as QuicksandTextView)
        }
    }
}
