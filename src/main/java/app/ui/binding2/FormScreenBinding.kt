/*
 * Gives typed access to a template form's header frame, question text, answer field and submit
 * button. Both inflate overloads end in bind, which looks up each id through a small generic
 * helper and passes the results to the constructor in argument order.
 */
package app.ui.binding2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.dorrino.b2b.R
import com.dorrino.b2b.widgets.QuicksandEditText
import com.dorrino.b2b.widgets.QuicksandTextView

/**
 * Binding of form_screen: a one-field template form: header (with its settings icon), the question, the answer field and the submit button.
 */
class FormScreenBinding(
    private val rootView: ConstraintLayout,
    @JvmField val header: FrameLayout,
    @JvmField val title: QuicksandTextView,
    @JvmField val editText: QuicksandEditText,
    @JvmField val submitButton: AppCompatButton,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): FormScreenBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FormScreenBinding {
            val root = inflater.inflate(R.layout.form_screen, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View): FormScreenBinding {
            // T comes from the constructor parameter that each call fills, so R.id.edit_text is
            // checked as a QuicksandEditText. A missing id throws NullPointerException with its
            // resource name.
            fun <T : View> required(id: Int): T = ViewBindings.findChildViewById<T>(root, id)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            // header is resolved first, so a layout lacking several ids reports only the earliest
            // one in this list.
            return FormScreenBinding(
                root as ConstraintLayout,
                required(R.id.header),
                required(R.id.title),
                required(R.id.edit_text),
                required(R.id.submit_button),
            )
        }
    }
}
