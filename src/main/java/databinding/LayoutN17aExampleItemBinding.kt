/*
 * Binds the text of one example line. The companion inflates the item, and bind checks that the
 * text view is present.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.dorrino.b2b.R
import com.dorrino.b2b.widgets.QuicksandTextView

/** Binding of layout_n17a_example_item: one example line under the N17A input. */
class LayoutN17aExampleItemBinding(
    private val rootView: LinearLayout,
    @JvmField val exampleText: QuicksandTextView,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): LayoutN17aExampleItemBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): LayoutN17aExampleItemBinding {
            val root = inflater.inflate(R.layout.layout_n17a_example_item, parent, false)
            // With attachToParent true and a parent given, the item is added after the parent's
            // existing children.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View): LayoutN17aExampleItemBinding {
            // Looked up among the root's children with its class given directly; if it is absent,
            // binding fails with a NullPointerException naming the id.
            val exampleText = ViewBindings.findChildViewById<QuicksandTextView>(root, R.id.exampleText)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.exampleText))
            // The root must be a LinearLayout, or the cast throws.
            return LayoutN17aExampleItemBinding(root as LinearLayout, exampleText)
        }
    }
}
