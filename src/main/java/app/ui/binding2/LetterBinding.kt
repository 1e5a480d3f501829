/*
 * Binds the letter share screen, whose header is bound as a nested LetterHeaderBinding. bind uses
 * a local required helper that looks the id up among root's children. It throws a
 * NullPointerException naming the id when it is absent, and otherwise returns the view typed as
 * the constructor parameter expects. The header's view is found first and passed whole to
 * LetterHeaderBinding.bind, which looks up its back button, heading and options icon inside it.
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
 * Binding of letter_share: a letter the user wrote (header with its options, the letter's text) with share and done buttons.
 */
class LetterBinding(
    private val rootView: ConstraintLayout,
    @JvmField val included: LetterHeaderBinding,
    @JvmField val letterText: QuicksandTextView,
    @JvmField val shareButton: AppCompatButton,
    @JvmField val doneButton: AppCompatButton,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): LetterBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): LetterBinding {
            // Detached inflation followed by an optional addView.
            val root = inflater.inflate(R.layout.letter_share, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View): LetterBinding {
            // T is inferred from each use, so no index list is needed. A view of another type
            // fails with a ClassCastException when the result is used as that type.
            fun <T : View> required(id: Int): T = ViewBindings.findChildViewById<T>(root, id)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            // root is cast first, so a root that is not a ConstraintLayout fails before any
            // lookup.
            return LetterBinding(
                root as ConstraintLayout,
                LetterHeaderBinding.bind(required<View>(R.id.included)),
                required(R.id.letter_text),
                required(R.id.share_button),
                required(R.id.done_button),
            )
        }
    }
}
