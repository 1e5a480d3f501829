/*
 * Binds a creative header's duration label. The companion inflates the layout and bind checks that
 * the label exists before the binding is built.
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
 * Binding of creative_header: a creative's duration label (its pager, counter and dots are looked up by id).
 */
class CreativeHeaderBinding(
    private val rootView: ConstraintLayout,
    @JvmField val durationText: QuicksandTextView,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): CreativeHeaderBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): CreativeHeaderBinding {
            val root = inflater.inflate(R.layout.creative_header, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View): CreativeHeaderBinding {
            // Finds the label among the root's children and throws a NullPointerException with its
            // resource name if the label is absent.
            fun <T : View> find(id: Int): T = ViewBindings.findChildViewById<T>(root, id)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            // Only the duration label is held. Any other view in this layout is not a field here.
            return CreativeHeaderBinding(
                root as ConstraintLayout,
                find(R.id.durationText),
            )
        }
    }
}
