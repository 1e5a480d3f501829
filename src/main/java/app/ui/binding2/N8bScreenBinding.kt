package app.ui.binding2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.dorrino.b2b.R
import com.dorrino.b2b.widgets.QuicksandTextView

/**
 * Binding of n8b_screen: the row of seek-bar number labels, and the row ([container]) with the text
 * showing the picked date and time and its edit icon; the step's heading ([tvTitle]), the slider
 * ([progress]) with the label of its picked value ([title]), and the list the option rows are
 * added to ([optionsContainer]).
 */
class N8bScreenBinding(
    private val rootView: LinearLayout,
    @JvmField val llN8BSeekBarNumbers: LinearLayout,
    @JvmField val selectedTimeText: QuicksandTextView,
    @JvmField val container: LinearLayout,
    @JvmField val editButton: AppCompatImageView,
    @JvmField val tvTitle: QuicksandTextView,
    @JvmField val progress: AppCompatSeekBar,
    @JvmField val title: QuicksandTextView,
    @JvmField val optionsContainer: LinearLayout,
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
            val ids = intArrayOf(R.id.llN8BSeekBarNumbers, R.id.selectedTimeText, R.id.n8b_time_container, R.id.n8b_edit_button,
                R.id.n8b_title, R.id.n8b_progress, R.id.n8b_value_title, R.id.n8b_options_container)
            val views = ids.map { id ->
                ViewBindings.findChildViewById<View>(root, id)
                    ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            }
            return N8bScreenBinding(
                root as LinearLayout, views[0] as LinearLayout, views[1] as QuicksandTextView,
                views[2] as LinearLayout, views[3] as AppCompatImageView, views[4] as QuicksandTextView,
                views[5] as AppCompatSeekBar, views[6] as QuicksandTextView, views[7] as LinearLayout
            )
        }
    }
}
