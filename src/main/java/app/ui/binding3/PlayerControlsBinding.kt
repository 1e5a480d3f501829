/*
 * Inflates or binds player_controls and exposes its icon and caption as typed fields on a
 * ConstraintLayout root. Both inflate overloads delegate to bind, which requires both children and
 * casts them by index.
 */
package app.ui.binding3

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.dorrino.b2b.R
import com.dorrino.b2b.widgets.QuicksandTextView

/**
 * Binding of player_controls: the fit-screen control of a full-screen player: its icon and caption.
 */
class PlayerControlsBinding(
    private val rootView: ConstraintLayout,
    @JvmField val iconView: AppCompatImageView,
    @JvmField val captionText: QuicksandTextView,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): PlayerControlsBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): PlayerControlsBinding {
            // The parent goes in for layout parameters, not for attaching; the view is added on
            // the next line when attachToParent asks for it.
            val root = inflater.inflate(R.layout.player_controls, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View): PlayerControlsBinding {
            // There are two ids, read in this order as views[0], the icon, and views[1], the
            // caption, so the list and the casts must be kept in step.
            val ids = intArrayOf(
                R.id.pc_icon_view,
                R.id.pc_caption_text,
            )
            // A missing child throws NullPointerException naming its resource instead of producing
            // a binding with a null field.
            val views = ids.map { id ->
                ViewBindings.findChildViewById<View>(root, id)
                    ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            }
            return PlayerControlsBinding(
                root as ConstraintLayout,
                views[0] as AppCompatImageView,
                views[1] as QuicksandTextView,
            )
        }
    }
}
