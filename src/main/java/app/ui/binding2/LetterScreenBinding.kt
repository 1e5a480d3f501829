/*
 * Binds one letter-writing step: back icon, title, prompt, the letter EditText and the continue
 * button. inflate builds letter_writing_screen detached, adds it to parent only when asked, and
 * passes its root to bind. bind resolves the five ls_ ids in array order, throws a
 * NullPointerException naming the first missing one, and then casts each view by its index.
 */
package app.ui.binding2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.dorrino.b2b.widgets.QuicksandButton
import com.dorrino.b2b.widgets.QuicksandEditText
import com.dorrino.b2b.widgets.QuicksandTextView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.dorrino.b2b.R

/**
 * Binding of letter_writing_screen: a letter-writing template step: back, title, the prompt, the letter field, and continue.
 */
class LetterScreenBinding(
    private val rootView: ConstraintLayout,
    @JvmField val backButton: AppCompatImageView,
    @JvmField val titleText: QuicksandTextView,
    @JvmField val promptText: QuicksandTextView,
    @JvmField val letterField: QuicksandEditText,
    @JvmField val continueButton: QuicksandButton,
) : ViewBinding {
    /**
     * Returns the ConstraintLayout root unchanged.
     */
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): LetterScreenBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): LetterScreenBinding {
            // The parent only provides layout params here; a null parent yields a root with none
            // from it.
            val root = inflater.inflate(R.layout.letter_writing_screen, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View): LetterScreenBinding {
            val ids = intArrayOf(
                R.id.ls_back,
                R.id.ls_title,
                R.id.ls_prompt,
                R.id.ls_letter,
                R.id.ls_continue,
            )
            // The lookups finish before the casts start, so views holds all five views in ids
            // order.
            val views = ids.map { id ->
                ViewBindings.findChildViewById<View>(root, id)
                    ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            }
            // titleText and promptText are both QuicksandTextView, so swapping ls_title and
            // ls_prompt in ids would still cast and would silently bind each text to the other
            // field.
            return LetterScreenBinding(
                root as ConstraintLayout,
                views[0] as AppCompatImageView,
                views[1] as QuicksandTextView,
                views[2] as QuicksandTextView,
                views[3] as QuicksandEditText,
                views[4] as QuicksandButton,
            )
        }
    }
}
