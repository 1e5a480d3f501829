/*
 * Binds the three views of a letter screen header. It is used on its own through inflate and also
 * nested: LetterBinding and LetterUploadBinding pass the view with id included to bind. That view
 * must itself be a ConstraintLayout holding back_button, heading and options_icon.
 */
package app.ui.binding2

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
 * Binding of letter_header: the header of a letter screen: back button, heading and the options icon.
 */
class LetterHeaderBinding(
    private val rootView: ConstraintLayout,
    @JvmField val backButton: AppCompatImageView,
    @JvmField val heading: QuicksandTextView,
    @JvmField val optionsIcon: AppCompatImageView,
) : ViewBinding {
    /**
     * Returns the header's own root, which is the included view when this binding is nested.
     */
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): LetterHeaderBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): LetterHeaderBinding {
            // Inflated detached, then added only when attachToParent is true and parent is not
            // null.
            val root = inflater.inflate(R.layout.letter_header, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View): LetterHeaderBinding {
            // Searches root's children only, so an id carried by root itself is never matched.
            fun <T : View> required(id: Int): T = ViewBindings.findChildViewById<T>(root, id)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            // Each required call's type comes from the matching parameter. For example,
            // options_icon must be an AppCompatImageView.
            return LetterHeaderBinding(
                root as ConstraintLayout,
                required(R.id.back_button),
                required(R.id.heading),
                required(R.id.options_icon),
            )
        }
    }
}
