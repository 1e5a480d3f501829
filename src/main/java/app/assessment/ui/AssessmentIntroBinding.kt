/*
 * Builds the intro screen in code: a vertical column of six full-width text labels inside a
 * ScrollView, all made with the inflater's context, and passes them to the binding for the
 * fragment to fill.
 */
package app.assessment.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.viewbinding.ViewBinding
import com.dorrino.b2b.widgets.QuicksandTextView

/**
 * The assessment's intro screen (AssessmentIntroFragment), built in code: six labels that tell
 * what the course's assessment asks about (the third is the main text, [container]), in a
 * layout that is tapped to start.
 */
class AssessmentIntroBinding(
    private val rootView: ScrollView,
    @JvmField val contentLayout: LinearLayout,
    @JvmField val labelFirst: QuicksandTextView,
    @JvmField val labelSecond: QuicksandTextView,
    @JvmField val container: QuicksandTextView,
    @JvmField val labelFourth: QuicksandTextView,
    @JvmField val labelFifth: QuicksandTextView,
    @JvmField val labelSixth: QuicksandTextView,
) : ViewBinding {
    override fun getRoot(): ScrollView = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): AssessmentIntroBinding {
            val context = inflater.context
            val root = ScrollView(context)
            val contentLayout = LinearLayout(context)
            contentLayout.orientation = LinearLayout.VERTICAL
            // The labels are created in one array so they are added to the column in index order,
            // top to bottom.
            val labels = Array(6) { QuicksandTextView(context) }
            for (label in labels) {
                contentLayout.addView(label, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            }
            root.addView(contentLayout, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            // Index order fixes the mapping: labels[2] is the main text field named container, and
            // each other label keeps its position, so reordering this call would move text on
            // screen.
            return AssessmentIntroBinding(root, contentLayout, labels[0], labels[1], labels[2], labels[3], labels[4], labels[5])
        }
    }
}
