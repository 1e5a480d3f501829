package app.assessment.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.callbacks4.DispatchAction
import app.ui.actions.ActionDispatcher2
import com.dorrino.b2b.components.assessments.model.AssessmentListener
import com.dorrino.b2b.components.assessments.model.AssessmentType
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.logError

/**
 * The intro of a course's assessment: what it asks about, in the course's words
 * (ActionDispatcher2(this, 15) fills the labels for the "course" argument); a tap moves on to the
 * tele-consultation options (SwitchClickListener(this, 4)). Its being shown is reported once with
 * the section it starts ("currentAssessment").
 */
class AssessmentIntroFragment : Fragment() {

    val logTag: String = LogHelper.makeLogTag(AssessmentIntroFragment::class.java)

    var binding: AssessmentIntroBinding? = null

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
        val view = AssessmentIntroBinding.inflate(inflater)
        binding = view
        return view.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        logError(logTag, "Error in setting up the assessment intro", ActionDispatcher2(this, 15))
    }

    override fun onResume() {
        super.onResume()
        val section = arguments?.getSerializable("currentAssessment") as? AssessmentType
        logError(logTag, "Error in reporting the assessment intro", DispatchAction(-1, this, section))
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }
}
