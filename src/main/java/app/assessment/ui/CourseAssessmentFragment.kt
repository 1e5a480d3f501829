/*
 * Builds the assessment's start screen in code as a vertical column of back arrow, title and start
 * button, and keeps a reference to its host activity while it is attached. The reference is set in
 * onAttach and cleared in onDetach, so it can be non-null only between those two calls. Each
 * button gets its behaviour from its own click listener object, which is handed this fragment.
 */
package app.assessment.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import app.goals.MultiScreenClickListener
import app.recommended.audio.SwitchingClickListener
import base.BaseFragment
import com.dorrino.b2b.R
import com.dorrino.b2b.components.assessments.activity.ExptInitialAssessmentActivity
import com.dorrino.b2b.widgets.QuicksandButton
import com.dorrino.b2b.widgets.QuicksandTextView

/**
 * The start screen of a course's assessment, shown until the user starts it: back asks to leave
 * the assessment (MultiScreenClickListener(this, 1)); start begins the questions
 * (SwitchingClickListener(this, 1)).
 */
class CourseAssessmentFragment : BaseFragment() {

    /** The assessment activity hosting this screen; null when the host is another one. */
    var listener: ExptInitialAssessmentActivity? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Only an ExptInitialAssessmentActivity host is kept; any other context leaves listener
        // unchanged, which is null unless an earlier attach set it.
        if (context is ExptInitialAssessmentActivity) listener = context
    }

    override fun onDetach() {
        // Clearing the reference here means the fragment does not keep holding the activity once
        // it has detached.
        listener = null
        super.onDetach()
    }

    /**
     * No XML layout is inflated and container is neither used nor attached to, so adding the
     * returned view is left to the fragment manager.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val root = LinearLayout(context)
        root.orientation = LinearLayout.VERTICAL
        val back = AppCompatImageView(context)
        back.setImageResource(R.drawable.arrow_back)
        back.setOnClickListener(MultiScreenClickListener(this, 1))
        val title = QuicksandTextView(context)
        title.setText(R.string.course_assessment_title)
        val start = QuicksandButton(context)
        start.setText(R.string.course_assessment_start)
        start.setOnClickListener(SwitchingClickListener(this, 1))
        // The back arrow keeps its own size while the title and start button stretch to the
        // column's width; the views appear top to bottom in the order they are added.
        root.addView(back, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        root.addView(title, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        root.addView(start, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        return root
    }
}
