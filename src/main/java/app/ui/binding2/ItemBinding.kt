/*
 * Inflates or wraps the list-builder template screen and holds its toolbar binding plus eight
 * child views. bind resolves each id with a local required helper, which throws a
 * NullPointerException when an id cannot be found. The custom_toolbar view is passed to
 * CustomToolbarBinding.bind, and that binding is kept instead of the raw view.
 */
package app.ui.binding2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.dorrino.b2b.R
import com.dorrino.b2b.widgets.QuicksandEditText
import com.dorrino.b2b.widgets.QuicksandTextView

/**
 * Binding of item_list_builder: a template screen on which the user builds a list of items: toolbar, scrolling body with title, message, the entered items (container), the input field with its status and error texts, and the search box.
 */
class ItemBinding(
    private val rootView: ConstraintLayout,
    @JvmField val customToolbar: CustomToolbarBinding,
    @JvmField val scrollView: NestedScrollView,
    @JvmField val title: QuicksandTextView,
    @JvmField val textView: QuicksandTextView,
    @JvmField val container: LinearLayout,
    @JvmField val inputField: QuicksandEditText,
    @JvmField val statusText: QuicksandTextView,
    @JvmField val errorText: QuicksandTextView,
    @JvmField val searchLayout: ConstraintLayout,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ItemBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ItemBinding {
            // Inflated unattached; the root is added to parent on the next line only for a true
            // flag and a non-null parent.
            val root = inflater.inflate(R.layout.item_list_builder, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View): ItemBinding {
            // Generic, so each call's view type is inferred from the constructor parameter it
            // fills; for example, required(R.id.container) fills the LinearLayout container.
            fun <T : View> required(id: Int): T = ViewBindings.findChildViewById<T>(root, id)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            // Arguments are evaluated left to right, starting with custom_toolbar. The exception
            // therefore reports the first id, in this order, that cannot be found.
            return ItemBinding(
                root as ConstraintLayout,
                CustomToolbarBinding.bind(required<View>(R.id.custom_toolbar)),
                required(R.id.scroll_view),
                required(R.id.title),
                required(R.id.text_view),
                required(R.id.container),
                required(R.id.input_field),
                required(R.id.status_text),
                required(R.id.error_text),
                required(R.id.search_layout),
            )
        }
    }
}
