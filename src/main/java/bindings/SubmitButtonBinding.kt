/*
 * Inflates or binds the feedback_submit_button layout and returns its FrameLayout root together
 * with the submit button and loading dots, each looked up by id. Both inflate overloads end in
 * bind, which throws when either view is absent.
 */
package bindings

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.dorrino.b2b.R
import com.dorrino.b2b.widget.ui.LoadingDots
import com.dorrino.b2b.widgets.QuicksandButton

/**
 * Binding of feedback_submit_button: a feedback screen's submit button with the loading dots
 * shown over it while the feedback is being sent.
 */
class SubmitButtonBinding(
    private val rootView: FrameLayout,
    @JvmField val submitButton: QuicksandButton,
    @JvmField val loadingDots: LoadingDots,
) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): SubmitButtonBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): SubmitButtonBinding {
            // Inflates with attachToParent false so parent only supplies layout params; the next
            // line does any attaching, and a null parent skips it.
            val root = inflater.inflate(R.layout.feedback_submit_button, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View): SubmitButtonBinding {
            fun <T : View> required(id: Int): T = ViewBindings.findChildViewById<T>(root, id)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            // The cast throws ClassCastException if the layout's root is not a FrameLayout.
            return SubmitButtonBinding(root as FrameLayout, required(R.id.submit_button), required(R.id.loading_dots))
        }
    }
}
