/*
 * Binds message_screen's four required children (heading, message list, input holder and done
 * button) into a MessageScreenBinding. Inflating with a parent uses it only for layout params and
 * attaches the root only when asked. Both inflate paths finish in bind.
 */
package app.ui.binding2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.dorrino.b2b.R
import com.dorrino.b2b.widgets.QuicksandButton
import com.dorrino.b2b.widgets.QuicksandTextView

/**
 * Binding of message_screen: a template screen of short messages: its heading, the messages written so far, the holder of the input bar and the done button.
 */
class MessageScreenBinding(
    private val rootView: ConstraintLayout,
    @JvmField val heading: QuicksandTextView,
    @JvmField val messages: LinearLayout,
    @JvmField val inputHolder: FrameLayout,
    @JvmField val doneButton: QuicksandButton,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): MessageScreenBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): MessageScreenBinding {
            val root = inflater.inflate(R.layout.message_screen, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View): MessageScreenBinding {
            // Order matters: views[i] below is cast by position, so ms_messages must stay second
            // to be the LinearLayout and ms_input_holder third to be the FrameLayout.
            val ids = intArrayOf(
                R.id.ms_heading,
                R.id.ms_messages,
                R.id.ms_input_holder,
                R.id.ms_done_button,
            )
            // Each id is searched for under root; the first missing one throws a
            // NullPointerException naming it, so no partial binding is ever built.
            val views = ids.map { id ->
                ViewBindings.findChildViewById<View>(root, id)
                    ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            }
            return MessageScreenBinding(
                root as ConstraintLayout,
                views[0] as QuicksandTextView,
                views[1] as LinearLayout,
                views[2] as FrameLayout,
                views[3] as QuicksandButton,
            )
        }
    }
}
