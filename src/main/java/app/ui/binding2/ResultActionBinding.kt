/*
 * Binds result_action, a result screen with a FrameLayout header, a title, a body text and one
 * action button. inflate builds the tree and passes it to bind. bind's required helper finds each
 * view among root's children and throws on the first missing id.
 */
package app.ui.binding2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.dorrino.b2b.R
import com.dorrino.b2b.widgets.QuicksandButton
import com.dorrino.b2b.widgets.QuicksandTextView

/**
 * Binding of result_action: a template's result screen: header (with the menu), title, the result's text and its action button (log or share).
 */
class ResultActionBinding(
    private val rootView: ConstraintLayout,
    @JvmField val header: FrameLayout,
    @JvmField val title: QuicksandTextView,
    @JvmField val body: QuicksandTextView,
    @JvmField val actionButton: QuicksandButton,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ResultActionBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ResultActionBinding {
            // The root is built detached; it is added only when attachToParent is true and parent
            // is non-null.
            val root = inflater.inflate(R.layout.result_action, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View): ResultActionBinding {
            // T is inferred from each constructor parameter, so the layout must give header a
            // FrameLayout and action_button a QuicksandButton. A different type throws
            // ClassCastException when the result reaches the constructor.
            fun <T : View> required(id: Int): T = ViewBindings.findChildViewById<T>(root, id)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            return ResultActionBinding(
                root as ConstraintLayout,
                required(R.id.header),
                required(R.id.title),
                required(R.id.body),
                required(R.id.action_button),
            )
        }
    }
}
