/*
 * Binds session_result: a title, a nested options row, a body text and a done button. The view
 * under layout_middle is passed to OptionsRowBinding.bind, so layoutMiddle is that binding rather
 * than the raw view, and the other fields come from a typed lookup that throws on a missing id.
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
 * Binding of session_result: a template's closing screen: its title, the middle row with the session options icon, the result's text and the done button.
 */
class SessionResultBinding(
    private val rootView: ConstraintLayout,
    @JvmField val title: QuicksandTextView,
    @JvmField val layoutMiddle: OptionsRowBinding,
    @JvmField val body: QuicksandTextView,
    @JvmField val doneButton: AppCompatButton,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): SessionResultBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): SessionResultBinding {
            val root = inflater.inflate(R.layout.session_result, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View): SessionResultBinding {
            fun <T : View> required(id: Int): T = ViewBindings.findChildViewById<T>(root, id)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            // Arguments are evaluated left to right, so ids are checked as title, layout_middle,
            // body, then done_button; the first one missing throws and the rest are not looked up.
            // title and body share a type, so only their ids keep them apart.
            return SessionResultBinding(
                root as ConstraintLayout,
                required(R.id.title),
                OptionsRowBinding.bind(required<View>(R.id.layout_middle)),
                required(R.id.body),
                required(R.id.done_button),
            )
        }
    }
}
