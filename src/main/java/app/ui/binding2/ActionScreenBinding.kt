/*
 * Inflates or binds action_screen into a typed holder for its toolbar, title, body and continue
 * button, with both inflate paths ending in bind.
 */
package app.ui.binding2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.dorrino.b2b.R
import com.dorrino.b2b.widgets.QuicksandTextView

/**
 * Binding of action_screen: a plain template screen: toolbar, title, body text and a continue button.
 */
class ActionScreenBinding(
    private val rootView: ConstraintLayout,
    @JvmField val customToolbar: CustomToolbarBinding,
    @JvmField val title: QuicksandTextView,
    @JvmField val body: QuicksandTextView,
    @JvmField val continueButton: AppCompatButton,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActionScreenBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ActionScreenBinding {
            val root = inflater.inflate(R.layout.action_screen, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View): ActionScreenBinding {
            // The view type comes from where each call's result goes, so required(R.id.title) is
            // typed by the title parameter. A missing id throws at once with its resource name.
            fun <T : View> required(id: Int): T = ViewBindings.findChildViewById<T>(root, id)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            // Arguments are evaluated top to bottom, so the toolbar is looked up and passed to
            // CustomToolbarBinding.bind before the title, body and button are searched. A missing
            // toolbar therefore stops the binding before any of them.
            return ActionScreenBinding(
                root as ConstraintLayout,
                CustomToolbarBinding.bind(required<View>(R.id.custom_toolbar)),
                required(R.id.title),
                required(R.id.body),
                required(R.id.continue_button),
            )
        }
    }
}
