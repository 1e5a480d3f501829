/*
 * Inflates or wraps the yes-or-no health question layout and holds five child views as typed
 * fields. bind looks each id up beneath the root, stops with a NullPointerException naming the
 * first id it cannot find, and casts the views by position.
 */
package app.ui.binding2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import com.dorrino.b2b.widgets.QuicksandButton
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.dorrino.b2b.R

/**
 * Binding of health_question: a yes-or-no health question: its two answer cards with their buttons, and the view that animates in.
 */
class HealthQuestionBinding(
    private val rootView: ConstraintLayout,
    @JvmField val animatedView: ConstraintLayout,
    @JvmField val firstCard: CardView,
    @JvmField val firstButton: QuicksandButton,
    @JvmField val secondCard: CardView,
    @JvmField val secondButton: QuicksandButton,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): HealthQuestionBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): HealthQuestionBinding {
            // attachToParent is not passed to the inflater. The view is added to parent by hand on
            // the next line, and only if parent is not null.
            val root = inflater.inflate(R.layout.health_question, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View): HealthQuestionBinding {
            val ids = intArrayOf(
                R.id.hq_animated,
                R.id.hq_first_card,
                R.id.hq_first_button,
                R.id.hq_second_card,
                R.id.hq_second_button,
            )
            val views = ids.map { id ->
                ViewBindings.findChildViewById<View>(root, id)
                    ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            }
            // Cards and buttons alternate in the id list, so views[1] and views[3] are the
            // CardViews and views[2] and views[4] are their QuicksandButtons.
            return HealthQuestionBinding(
                root as ConstraintLayout,
                views[0] as ConstraintLayout,
                views[1] as CardView,
                views[2] as QuicksandButton,
                views[3] as CardView,
                views[4] as QuicksandButton,
            )
        }
    }
}
