/*
 * Binds the feedback step's text field. The companion inflates the layout and bind resolves the
 * one id, so a layout that lacks the field, or has a root of another type, fails when bound.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.dorrino.b2b.R
import com.dorrino.b2b.widgets.QuicksandEditText

/**
 * Binding of feedback: the feedback step's text field.
 */
class FeedbackBinding(
    private val rootView: ConstraintLayout,
    @JvmField val etFeedback: QuicksandEditText,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): FeedbackBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FeedbackBinding {
            val root = inflater.inflate(R.layout.feedback, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View): FeedbackBinding {
            // This list has one entry, so the field is views[0].
            val ids = intArrayOf(
                R.id.f_et_feedback,
            )
            // Checks the root's children for the id and throws a NullPointerException naming it if
            // none matches.
            val views = ids.map { id ->
                ViewBindings.findChildViewById<View>(root, id)
                    ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            }
            // The root must be a ConstraintLayout and the field a QuicksandEditText, or the casts
            // throw.
            return FeedbackBinding(
                root as ConstraintLayout,
                views[0] as QuicksandEditText,
            )
        }
    }
}
