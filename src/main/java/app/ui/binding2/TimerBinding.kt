/*
 * Inflates or binds timer_screen and exposes the toolbar binding, the instruction text, the
 * time-left text, the play/pause icon and the done button as fields. Every binding is built
 * through bind, which requires each view, so no field ever holds null.
 */
package app.ui.binding2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.dorrino.b2b.R
import com.dorrino.b2b.widgets.QuicksandTextView

/**
 * Binding of timer_screen: a timed template activity: toolbar, the instruction, the time left, the play/pause icon and the done button.
 */
class TimerBinding(
    private val rootView: ConstraintLayout,
    @JvmField val customToolbar: CustomToolbarBinding,
    @JvmField val title: QuicksandTextView,
    @JvmField val timeText: QuicksandTextView,
    @JvmField val playPauseIcon: AppCompatImageView,
    @JvmField val doneButton: AppCompatButton,
) : ViewBinding {
    /**
     * Returns the root that bind cast to ConstraintLayout, so a layout whose top view is another
     * class fails in bind rather than here.
     */
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): TimerBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): TimerBinding {
            val root = inflater.inflate(R.layout.timer_screen, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View): TimerBinding {
            // Each call's T is taken from the matching constructor parameter, so play_pause_icon,
            // for example, must be an AppCompatImageView; a missing id stops binding with a
            // NullPointerException naming it.
            fun <T : View> required(id: Int): T = ViewBindings.findChildViewById<T>(root, id)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            return TimerBinding(
                root as ConstraintLayout,
                CustomToolbarBinding.bind(required<View>(R.id.custom_toolbar)),
                required(R.id.title),
                required(R.id.time_text),
                required(R.id.play_pause_icon),
                required(R.id.done_button),
            )
        }
    }
}
