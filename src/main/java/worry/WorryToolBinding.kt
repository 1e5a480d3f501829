/*
 * Holds direct references to the views of the worry time tool layout, so a screen can reach them
 * without repeated lookups. inflate builds the layout from its resource and passes the root to
 * bind. bind looks up each of the twelve child views by id under the ScrollView root and passes
 * them, in order, to the constructor. A caller either inflates a new layout or binds one that is
 * already inflated, and both paths end in the same lookups. If any id is absent, bind throws, so
 * every field is non-null once a binding exists.
 */
package worry

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import androidx.appcompat.widget.AppCompatImageView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.dorrino.b2b.R
import com.dorrino.b2b.widgets.QuicksandButton
import com.dorrino.b2b.widgets.QuicksandTextView

/**
 * Binding of fragment_worry_time_tool, the worry time tool's screen: close, header, subtitle and
 * the scheduled worry time, the four worry icons, the course message with read more, and the
 * postpone and done buttons.
 */
class WorryToolBinding(
    private val rootView: ScrollView,
    @JvmField val closeButton: AppCompatImageView,
    @JvmField val headerText: QuicksandTextView,
    @JvmField val subtitleText: QuicksandTextView,
    @JvmField val scheduleText: QuicksandTextView,
    @JvmField val worryIcon1: AppCompatImageView,
    @JvmField val worryIcon2: AppCompatImageView,
    @JvmField val worryIcon3: AppCompatImageView,
    @JvmField val worryIcon4: AppCompatImageView,
    @JvmField val messageText: QuicksandTextView,
    @JvmField val readMoreText: QuicksandTextView,
    @JvmField val postponeButton: QuicksandButton,
    @JvmField val doneButton: QuicksandButton,
) : ViewBinding {
    /**
     * Returns the ScrollView kept from bind, so callers get the typed root rather than a plain
     * View.
     */
    override fun getRoot(): ScrollView = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): WorryToolBinding {
            // Inflates with attachToParent false so that the new root is returned rather than the
            // parent. The parent is still passed so that its layout params apply to the root, and
            // the view is then added by hand only when asked.
            val root = inflater.inflate(R.layout.fragment_worry_time_tool, parent, false)
            // With a null parent, nothing is added even when attachToParent is true.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View): WorryToolBinding {
            // Finds a child of root by id. A missing view throws NullPointerException naming the
            // resource, so a layout that is out of step with this binding fails when bind runs.
            fun <T : View> required(id: Int): T = ViewBindings.findChildViewById<T>(root, id)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            // The cast throws ClassCastException if the layout's root is any view type other than
            // ScrollView.
            return WorryToolBinding(
                root as ScrollView,
                required(R.id.worry_tool_close),
                required(R.id.worry_tool_header),
                required(R.id.worry_tool_subtitle),
                required(R.id.worry_tool_schedule),
                required(R.id.worry_tool_icon_1),
                required(R.id.worry_tool_icon_2),
                required(R.id.worry_tool_icon_3),
                required(R.id.worry_tool_icon_4),
                required(R.id.worry_tool_message),
                required(R.id.worry_tool_read_more),
                required(R.id.worry_tool_postpone),
                required(R.id.worry_tool_done),
            )
        }
    }
}
