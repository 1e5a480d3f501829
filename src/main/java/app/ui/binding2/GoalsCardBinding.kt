/*
 * Inflates or wraps a single-answer template step and exposes its six child views. Both inflate
 * overloads delegate to bind. bind looks up each id beneath the root, throws on the first one it
 * cannot find, and passes the views by position into the constructor.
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
 * Binding of goals_card_screen: a template step with one written answer (s59): back, title, the menu, the question, the answer field, and continue.
 */
class GoalsCardBinding(
    private val rootView: ConstraintLayout,
    @JvmField val backButton: AppCompatImageView,
    @JvmField val titleText: QuicksandTextView,
    @JvmField val menuButton: AppCompatImageView,
    @JvmField val questionText: QuicksandTextView,
    @JvmField val answerField: QuicksandEditText,
    @JvmField val continueButton: QuicksandButton,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

    /**
     * Returns this binding itself, so menuHolder.menuButton and menuButton are the same view.
     */
    val menuHolder: GoalsCardBinding get() = this

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): GoalsCardBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): GoalsCardBinding {
            // With attachToParent true but parent null, nothing is added and the root is returned
            // unattached.
            val root = inflater.inflate(R.layout.goals_card_screen, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View): GoalsCardBinding {
            val ids = intArrayOf(
                R.id.gcs_back,
                R.id.gcs_title,
                R.id.gcs_menu,
                R.id.gcs_question,
                R.id.gcs_answer,
                R.id.gcs_continue,
            )
            // Index i holds the view for the i-th id, so gcs_answer lands at views[4]. It must be
            // a QuicksandEditText, or the cast in the constructor call throws ClassCastException.
            val views = ids.map { id ->
                ViewBindings.findChildViewById<View>(root, id)
                    ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            }
            return GoalsCardBinding(
                root as ConstraintLayout,
                views[0] as AppCompatImageView,
                views[1] as QuicksandTextView,
                views[2] as AppCompatImageView,
                views[3] as QuicksandTextView,
                views[4] as QuicksandEditText,
                views[5] as QuicksandButton,
            )
        }
    }
}
