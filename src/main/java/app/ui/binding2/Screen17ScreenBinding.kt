/*
 * Gives typed access to the six children of screen17_screen: two image views (back and menu), a
 * title, a LinearLayout for sections, a note edit field and a continue button. inflate creates the
 * layout and passes it to bind, which resolves ids in a fixed order and casts each one by its
 * position.
 */
package app.ui.binding2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.dorrino.b2b.widgets.QuicksandButton
import com.dorrino.b2b.widgets.QuicksandEditText
import com.dorrino.b2b.widgets.QuicksandTextView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.dorrino.b2b.R

/**
 * Binding of screen17_screen: the sections step (s17): back, title, the menu, the sections, the user's note field, and continue.
 */
class Screen17ScreenBinding(
    private val rootView: ConstraintLayout,
    @JvmField val backButton: AppCompatImageView,
    @JvmField val titleText: QuicksandTextView,
    @JvmField val menuButton: AppCompatImageView,
    @JvmField val sectionsContainer: LinearLayout,
    @JvmField val editText: QuicksandEditText,
    @JvmField val continueButton: QuicksandButton,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

    /**
     * Returns this same binding, so header.titleText and titleText are the same view.
     */
    val header: Screen17ScreenBinding get() = this

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): Screen17ScreenBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): Screen17ScreenBinding {
            val root = inflater.inflate(R.layout.screen17_screen, parent, false)
            // With attachToParent true but a null parent, the safe call skips attaching and still
            // returns a bound, unattached view.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View): Screen17ScreenBinding {
            // Both image views share a type, so only the index order tells backButton from
            // menuButton; a wrong order would not fail any cast.
            val ids = intArrayOf(
                R.id.s17_back,
                R.id.s17_title,
                R.id.s17_menu,
                R.id.s17_sections,
                R.id.s17_note,
                R.id.s17_continue,
            )
            val views = ids.map { id ->
                ViewBindings.findChildViewById<View>(root, id)
                    ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            }
            // Root must be a ConstraintLayout or the first cast throws ClassCastException.
            return Screen17ScreenBinding(
                root as ConstraintLayout,
                views[0] as AppCompatImageView,
                views[1] as QuicksandTextView,
                views[2] as AppCompatImageView,
                views[3] as LinearLayout,
                views[4] as QuicksandEditText,
                views[5] as QuicksandButton,
            )
        }
    }
}
