/*
 * Builds the result screen's views in code and hands them to the binding, which the fragment fills
 * and wires. inflate nests a vertical column, centred horizontally, in a ScrollView; the top bar
 * comes first and the buttons last, and getRoot gives back the ScrollView for onCreateView to
 * return.
 */
package app.assessment.ui

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.appcompat.widget.AppCompatImageView
import androidx.viewbinding.ViewBinding
import com.dorrino.b2b.widgets.QuicksandButton
import com.dorrino.b2b.widgets.QuicksandTextView

/**
 * The assessment's result screen (AssessmentGraphFragment), built in code: the back and info
 * buttons, the title, the total score with the previous one under it, one row a section, and the
 * primary and secondary buttons.
 */
class AssessmentGraphBinding(
    private val rootView: ScrollView,
    @JvmField val backButton: AppCompatImageView,
    @JvmField val infoButton: AppCompatImageView,
    @JvmField val titleText: QuicksandTextView,
    @JvmField val scoreText: QuicksandTextView,
    @JvmField val previousScoreText: QuicksandTextView,
    @JvmField val sectionList: LinearLayout,
    @JvmField val primaryButton: QuicksandButton,
    @JvmField val secondaryButton: QuicksandTextView,
) : ViewBinding {
    override fun getRoot(): ScrollView = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): AssessmentGraphBinding {
            // Each view takes the inflater's context, so they all share its theme and resources.
            val context = inflater.context
            val root = ScrollView(context)
            val column = LinearLayout(context)
            column.orientation = LinearLayout.VERTICAL
            column.gravity = Gravity.CENTER_HORIZONTAL
            val topBar = LinearLayout(context)
            topBar.orientation = LinearLayout.HORIZONTAL
            val backButton = AppCompatImageView(context)
            val infoButton = AppCompatImageView(context)
            topBar.addView(backButton, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            // A zero-size spacer with weight 1 takes the width left between the two icons, so back
            // sits at the left edge and info at the right.
            topBar.addView(View(context), LinearLayout.LayoutParams(0, 0, 1f))
            topBar.addView(infoButton, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            val titleText = QuicksandTextView(context)
            val scoreText = QuicksandTextView(context)
            val previousScoreText = QuicksandTextView(context)
            val sectionList = LinearLayout(context)
            sectionList.orientation = LinearLayout.VERTICAL
            val primaryButton = QuicksandButton(context)
            val secondaryButton = QuicksandTextView(context)
            column.addView(topBar, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            // Title, score and previous score wrap their content and are centred by the column's
            // gravity.
            for (child in arrayOf<View>(titleText, scoreText, previousScoreText)) {
                column.addView(child, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            }
            // The section list and primary button stretch to the column's width; the secondary
            // text wraps and stays centred.
            column.addView(sectionList, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            column.addView(primaryButton, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            column.addView(secondaryButton, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            // The column's height wraps its content, so the ScrollView scrolls it once the
            // sections outgrow the screen.
            root.addView(column, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            // Three arguments share the type QuicksandTextView, so a swapped order would still
            // compile and put text in the wrong view; keep it matching the constructor.
            return AssessmentGraphBinding(root, backButton, infoButton, titleText, scoreText, previousScoreText, sectionList, primaryButton, secondaryButton)
        }
    }
}
