/*
 * Gives typed access to the two text views of the tip_header layout. inflate creates the layout,
 * attaches it to the parent only on request and passes it to bind. bind finds the duration and
 * short description labels by id. Any absent id makes binding fail at once rather than at first
 * use.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.dorrino.b2b.widgets.QuicksandTextView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.dorrino.b2b.R

/**
 * Binding of tip_header: a tip's duration label and short description, shown above the article body.
 */
class TipHeaderBinding(
    private val rootView: ConstraintLayout,
    @JvmField val durationText: QuicksandTextView,
    @JvmField val shortDescText: QuicksandTextView,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): TipHeaderBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): TipHeaderBinding {
            // With attachToRoot false, the inflater returns the header's own root rather than the
            // parent, as bind needs.
            val root = inflater.inflate(R.layout.tip_header, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View): TipHeaderBinding {
            // T is inferred from the parameter each call fills, so a view of another type fails
            // with ClassCastException at that argument. An absent id throws NullPointerException
            // with its resource name.
            fun <T : View> find(id: Int): T = ViewBindings.findChildViewById<T>(root, id)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            return TipHeaderBinding(
                root as ConstraintLayout,
                find(R.id.durationText),
                find(R.id.shortDescText),
            )
        }
    }
}
