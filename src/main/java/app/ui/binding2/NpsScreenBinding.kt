/*
 * Binds nps_screen's question, score chip group and submit button into an NpsScreenBinding. Both
 * inflate overloads go through bind, so the same id and type checks apply whether the view was
 * inflated here or elsewhere.
 */
package app.ui.binding2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.dorrino.b2b.R
import com.dorrino.b2b.widgets.QuicksandButton
import com.dorrino.b2b.widgets.QuicksandTextView
import com.google.android.material.chip.ChipGroup

/**
 * Binding of nps_screen: the template's rating step: its question, the 0 to 10 scores and the submit button.
 */
class NpsScreenBinding(
    private val rootView: ConstraintLayout,
    @JvmField val question: QuicksandTextView,
    @JvmField val scores: ChipGroup,
    @JvmField val submitButton: QuicksandButton,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): NpsScreenBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): NpsScreenBinding {
            val root = inflater.inflate(R.layout.nps_screen, parent, false)
            // With attachToParent true but no parent, the root is returned unattached.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View): NpsScreenBinding {
            // Three ids in constructor order: ns_scores at index 1 must be a ChipGroup and
            // ns_submit_button at 2 a button, or the casts below throw.
            val ids = intArrayOf(
                R.id.ns_question,
                R.id.ns_scores,
                R.id.ns_submit_button,
            )
            // An id not found under root throws a NullPointerException naming that resource before
            // any cast runs.
            val views = ids.map { id ->
                ViewBindings.findChildViewById<View>(root, id)
                    ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            }
            return NpsScreenBinding(
                root as ConstraintLayout,
                views[0] as QuicksandTextView,
                views[1] as ChipGroup,
                views[2] as QuicksandButton,
            )
        }
    }
}
