/*
 * Gives typed access to a leaving screen's header frame, title, body text and continue button.
 * Both inflate overloads end in bind, which resolves the four ids in argument order and fails on
 * the first one missing.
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
import com.dorrino.b2b.widgets.QuicksandTextView

/**
 * Binding of deboarding_screen: a template's leaving screen: header row (with the menu), title, body text and a continue button.
 */
class DeboardingBinding(
    private val rootView: ConstraintLayout,
    @JvmField val header: FrameLayout,
    @JvmField val title: QuicksandTextView,
    @JvmField val body: QuicksandTextView,
    @JvmField val continueButton: AppCompatButton,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): DeboardingBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): DeboardingBinding {
            // With no parent, as from the one-argument inflate, the layout params set on the
            // layout's root are not applied, because the inflater has nothing to generate them
            // from.
            val root = inflater.inflate(R.layout.deboarding_screen, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View): DeboardingBinding {
            fun <T : View> required(id: Int): T = ViewBindings.findChildViewById<T>(root, id)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            // Arguments are evaluated left to right, so header is looked up first. If both header
            // and title were missing, only header would be named in the exception.
            return DeboardingBinding(
                root as ConstraintLayout,
                required(R.id.header),
                required(R.id.title),
                required(R.id.body),
                required(R.id.continue_button),
            )
        }
    }
}
