/*
 * Holds the root ConstraintLayout and the one QuicksandEditText of answer_input, built either by
 * inflating that layout or from an already inflated view, with both inflate overloads ending in
 * bind so every instance comes from the same lookup and casts.
 */
package app.ui.binding2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.dorrino.b2b.R
import com.dorrino.b2b.widgets.QuicksandEditText

/**
 * Binding of answer_input: a question's answer field.
 */
class AnswerInputBinding(
    private val rootView: ConstraintLayout,
    @JvmField val answerInput: QuicksandEditText,
) : ViewBinding {
    /**
     * Overrides the ViewBinding getter with the narrower ConstraintLayout type, so callers need no
     * cast.
     */
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): AnswerInputBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): AnswerInputBinding {
            val root = inflater.inflate(R.layout.answer_input, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View): AnswerInputBinding {
            val ids = intArrayOf(
                R.id.ai_answer_input,
            )
            // A missing ID throws a NullPointerException naming the resource, so no binding is
            // ever returned with a null field.
            val views = ids.map { id ->
                ViewBindings.findChildViewById<View>(root, id)
                    ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            }
            return AnswerInputBinding(
                root as ConstraintLayout,
                views[0] as QuicksandEditText,
            )
        }
    }
}
