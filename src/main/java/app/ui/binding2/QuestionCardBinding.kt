/*
 * Binds the question_card layout: the question and counter texts, the yes and no buttons, and the
 * included options row. The row is wrapped through OptionsRowBinding.bind, so its title and icon
 * are typed too. inflate feeds the built tree to bind. Any missing view, whether in the card or
 * inside the row, stops binding with an exception.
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
 * Binding of question_card: a yes/no question card: options row, the question, its counter and the yes and no buttons.
 */
class QuestionCardBinding(
    private val rootView: ConstraintLayout,
    @JvmField val optionsRow: OptionsRowBinding,
    @JvmField val question: QuicksandTextView,
    @JvmField val counter: QuicksandTextView,
    @JvmField val yesButton: AppCompatButton,
    @JvmField val noButton: AppCompatButton,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): QuestionCardBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): QuestionCardBinding {
            val root = inflater.inflate(R.layout.question_card, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View): QuestionCardBinding {
            // The options_row view is fetched as a plain View and handed to
            // OptionsRowBinding.bind. That call requires it to be a ConstraintLayout holding title
            // and cue_map, otherwise it throws before the card is built.
            fun <T : View> required(id: Int): T = ViewBindings.findChildViewById<T>(root, id)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            return QuestionCardBinding(
                root as ConstraintLayout,
                OptionsRowBinding.bind(required<View>(R.id.options_row)),
                required(R.id.question),
                required(R.id.counter),
                required(R.id.yes_button),
                required(R.id.no_button),
            )
        }
    }
}
