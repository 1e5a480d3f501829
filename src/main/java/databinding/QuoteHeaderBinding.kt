/*
 * Binds a quote header's duration, quote text and author labels. The companion inflates the
 * layout, and bind requires all three views before it returns.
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
 * Binding of quote_header: a quote's duration label, the quote itself and its author.
 */
class QuoteHeaderBinding(
    private val rootView: ConstraintLayout,
    @JvmField val durationText: QuicksandTextView,
    @JvmField val shortDescText: QuicksandTextView,
    @JvmField val authorText: QuicksandTextView,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): QuoteHeaderBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): QuoteHeaderBinding {
            val root = inflater.inflate(R.layout.quote_header, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View): QuoteHeaderBinding {
            // Each lookup's view class comes from the constructor slot it fills, and all three
            // slots here are QuicksandTextView.
            fun <T : View> find(id: Int): T = ViewBindings.findChildViewById<T>(root, id)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            // Arguments follow the constructor's order: duration, short description, author.
            // Swapping two ids would put the wrong text view in a field with no error, since all
            // three share one class.
            return QuoteHeaderBinding(
                root as ConstraintLayout,
                find(R.id.durationText),
                find(R.id.shortDescText),
                find(R.id.authorText),
            )
        }
    }
}
