/*
 * Inflates the journal_thinking_style_select layout and returns its root LinearLayout, the style
 * list and the next button as typed fields. inflate never lets the inflater attach the root. It
 * adds the root to the parent only when attachToParent is true, then finds the two children by id
 * on that root.
 */
package app.callbacks6

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.dorrino.b2b.R
import com.dorrino.b2b.widgets.QuicksandButton

/** The journal's thinking-style step (journal_thinking_style_select): the list of styles and the next button. */
class ThinkingStyleSelectBinding(
    private val rootView: LinearLayout,
    @JvmField val formContainer: RecyclerView,
    @JvmField val nextButton: QuicksandButton,
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ThinkingStyleSelectBinding {
            val root = inflater.inflate(R.layout.journal_thinking_style_select, parent, false)
            if (attachToParent) parent?.addView(root)
            // The cast throws if the layout's root is not a LinearLayout.
            return ThinkingStyleSelectBinding(
                root as LinearLayout,
                root.findViewById(R.id.thinking_style_list),
                root.findViewById(R.id.thinking_style_next),
            )
        }
    }
}
