/*
 * Binds result_list: a header bound through LetterHeaderBinding, the title, a LinearLayout of
 * result entries and the done button. bind resolves the header view first and lets
 * LetterHeaderBinding.bind read its children, then resolves the remaining ids. A missing view of
 * this layout throws with its resource name.
 */
package app.ui.binding2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.dorrino.b2b.R
import com.dorrino.b2b.widgets.QuicksandTextView

/**
 * Binding of result_list: a template's result screen: header (with its options icon), title, the result's entries and the done button.
 */
class ResultListBinding(
    private val rootView: ConstraintLayout,
    @JvmField val headerLayout: LetterHeaderBinding,
    @JvmField val title: QuicksandTextView,
    @JvmField val entries: LinearLayout,
    @JvmField val doneButton: AppCompatButton,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ResultListBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ResultListBinding {
            // Built detached; added to the parent only when attachToParent is true and parent is
            // non-null.
            val root = inflater.inflate(R.layout.result_list, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View): ResultListBinding {
            // Only this layout's ids are resolved here; the header's inner views are left to
            // LetterHeaderBinding.bind, which receives header_layout as a plain View.
            fun <T : View> required(id: Int): T = ViewBindings.findChildViewById<T>(root, id)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            return ResultListBinding(
                root as ConstraintLayout,
                LetterHeaderBinding.bind(required<View>(R.id.header_layout)),
                required(R.id.title),
                required(R.id.entries),
                required(R.id.done_button),
            )
        }
    }
}
