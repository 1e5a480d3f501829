/*
 * Gathers the problem21_screen views and nests the header as a SubtitleCueSource binding. inflate
 * builds the tree and calls bind. bind resolves five ids in one pass and maps them by index onto
 * the constructor, turning the last one into the header binding instead of passing a raw view. The
 * object holds only these references, which stay valid as long as the inflated tree does.
 */
package app.ui.binding2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.dorrino.b2b.R
import com.dorrino.b2b.widgets.QuicksandButton
import com.dorrino.b2b.widgets.QuicksandEditText
import com.dorrino.b2b.widgets.QuicksandTextView

/**
 * Binding of problem21_screen: the stepped problem screen of the s68/s144 goals: the step's question, its answer field, the slider of the rating step and the next button;
 * content is the screen's header (its options icon opens the template menu, ClickDispatcher9 kind 22).
 */
class Problem21Binding(
    private val rootView: ConstraintLayout,
    @JvmField val questionText: QuicksandTextView,
    @JvmField val answerInput: QuicksandEditText,
    @JvmField val seekBarMin21: AppCompatSeekBar,
    @JvmField val nextButton: QuicksandButton,
    @JvmField val content: SubtitleCueSource,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): Problem21Binding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): Problem21Binding {
            val root = inflater.inflate(R.layout.problem21_screen, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View): Problem21Binding {
            // The ids run in constructor order: views[2] is seek_bar_min_21, and views[4],
            // ps_header, goes to SubtitleCueSource.bind rather than being cast. Reordering this
            // list misassigns views or breaks the casts below.
            val ids = intArrayOf(
                R.id.ps_question_text,
                R.id.ps_answer_input,
                R.id.seek_bar_min_21,
                R.id.ps_next_button,
                R.id.ps_header,
            )
            // Every lookup must succeed before construction starts; the first missing id throws
            // NullPointerException carrying its resource name.
            val views = ids.map { id ->
                ViewBindings.findChildViewById<View>(root, id)
                    ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            }
            return Problem21Binding(
                root as ConstraintLayout,
                views[0] as QuicksandTextView,
                views[1] as QuicksandEditText,
                views[2] as AppCompatSeekBar,
                views[3] as QuicksandButton,
                SubtitleCueSource.bind(views[4]),
            )
        }
    }
}
