package app.assessment.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.fragment.app.Fragment
import app.callbacks2.ClickDispatcher6
import app.ui.listeners2.ClickListener
import com.dorrino.b2b.R
import com.dorrino.b2b.components.assessments.model.AssessmentListener
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.widgets.QuicksandButton
import com.dorrino.b2b.widgets.QuicksandTextView

/**
 * Shown after an assessment with a moderate result: the user picks between going on with
 * self-care in the app (ClickDispatcher6(this, 21): the assessment moves on) and seeing a
 * professional (ClickListener(this, 11): onboarding opens on the professional path).
 */
class InitialAssessmentOfferingFragment : base.BaseFragment() {

    val logTag: String = LogHelper.makeLogTag(InitialAssessmentOfferingFragment::class.java)

    /** The host of the assessment screens; null when the host is not one. */
    var listener: AssessmentListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is AssessmentListener) listener = context
    }

    override fun onDetach() {
        listener = null
        super.onDetach()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val scroll = ScrollView(context)
        val column = LinearLayout(context)
        column.orientation = LinearLayout.VERTICAL
        scroll.addView(column, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        val title = QuicksandTextView(context)
        title.text = getString(R.string.assessment_offering_title)
        column.addView(title)
        val selfCare = QuicksandButton(context)
        selfCare.text = getString(R.string.assessment_offering_self_care)
        selfCare.setOnClickListener(ClickDispatcher6(this, 21))
        column.addView(selfCare, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        val professional = QuicksandButton(context)
        professional.text = getString(R.string.assessment_offering_professional)
        professional.setOnClickListener(ClickListener(this, 11))
        column.addView(professional, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        return scroll
    }
}
