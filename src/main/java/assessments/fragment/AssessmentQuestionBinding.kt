/*
 * Builds one assessment question's view tree in code and exposes its views as fields. inflate
 * stacks a full-size overlay under a vertical column holding the picture, title, subtitle and a
 * scroll view. The scroll view fills the remaining height and holds the five full-width answer
 * buttons. The title, subtitle and scroll view start fully transparent, and the subtitle also
 * starts gone, so the code showing the question must fade them in and reveal the subtitle itself.
 */
package assessments.fragment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.appcompat.widget.AppCompatImageView
import androidx.viewbinding.ViewBinding
import com.dorrino.b2b.widgets.QuicksandButton
import com.dorrino.b2b.widgets.QuicksandTextView

/**
 * One assessment question (AssessmentQuestionFragment), built in code: the course's backdrop
 * ([overlay]) with the question's picture, the question and its subtitle, and the five answer
 * buttons in a scroll view that fades in. The fourth and fifth answers sit in [loadingView] and
 * [statusText], the names the screen's code uses for them.
 */
class AssessmentQuestionBinding(
    private val rootView: FrameLayout,
    @JvmField val overlay: FrameLayout,
    @JvmField val imageView: AppCompatImageView,
    @JvmField val titleText: QuicksandTextView,
    @JvmField val subtitleText: QuicksandTextView,
    @JvmField val contentScroll: ScrollView,
    @JvmField val buttonFirst: QuicksandButton,
    @JvmField val buttonSecond: QuicksandButton,
    @JvmField val buttonThird: QuicksandButton,
    @JvmField val loadingView: QuicksandButton,
    @JvmField val statusText: QuicksandButton,
) : ViewBinding {
    /**
     * The outer FrameLayout is what the fragment returns from onCreateView.
     */
    override fun getRoot(): FrameLayout = rootView

    /** The five answer buttons, first to fifth. */
    val answerButtons: List<QuicksandButton>
        get() = listOf(buttonFirst, buttonSecond, buttonThird, loadingView, statusText)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): AssessmentQuestionBinding {
            val context = inflater.context
            val root = FrameLayout(context)
            val overlay = FrameLayout(context)
            // The overlay is added first, so it is drawn beneath the column added last.
            root.addView(overlay, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            val column = LinearLayout(context)
            column.orientation = LinearLayout.VERTICAL
            val imageView = AppCompatImageView(context)
            val titleText = QuicksandTextView(context)
            // An alpha of zero hides the view but keeps its layout space, so fading it in later
            // does not shift the views below.
            titleText.alpha = 0f
            val subtitleText = QuicksandTextView(context)
            subtitleText.alpha = 0f
            // GONE takes no space at all, so the buttons sit higher until the subtitle is shown.
            subtitleText.visibility = View.GONE
            val contentScroll = ScrollView(context)
            contentScroll.alpha = 0f
            val buttons = LinearLayout(context)
            buttons.orientation = LinearLayout.VERTICAL
            // The order of these buttons is the answer order, and AssessmentQuestionFragment
            // scores an answer by its index in answerButtons, 0 to 4.
            val answers = Array(5) { QuicksandButton(context) }
            for (answer in answers) {
                buttons.addView(answer, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            }
            // A ScrollView takes a single child, so the buttons are wrapped in one vertical
            // LinearLayout.
            contentScroll.addView(buttons, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            for (child in arrayOf<View>(imageView, titleText, subtitleText)) {
                column.addView(child, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            }
            // A height of 0 with weight 1 makes the scroll view take whatever height the picture,
            // title and subtitle leave, so the answers scroll inside that space.
            column.addView(contentScroll, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
            root.addView(column, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            return AssessmentQuestionBinding(
                root, overlay, imageView, titleText, subtitleText, contentScroll,
                answers[0], answers[1], answers[2], answers[3], answers[4]
            )
        }
    }
}
