package assessments.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.journal.ui.ActionDispatcher2
import com.dorrino.b2b.components.assessments.activity.ExptInitialAssessmentActivity
import com.dorrino.b2b.components.assessments.model.AssessmentQuestion
import com.dorrino.b2b.components.assessments.model.AssessmentType
import com.dorrino.b2b.model.AssessmentResponse
import com.dorrino.b2b.persistence.FirebaseSingleton
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.logError

/**
 * One question of the initial assessment ("questionData"): its picture, text and five answers,
 * shown with a fade (ActionDispatcher2(this, 26)). The answer picked scores 0 to 4 for the
 * question's symptom in the section being asked, and the assessment moves on.
 */
class AssessmentQuestionFragment : Fragment(), View.OnClickListener {

    val logTag: String = LogHelper.makeLogTag(AssessmentQuestionFragment::class.java)

    var binding: AssessmentQuestionBinding? = null

    /** The question shown; null when the arguments hold none. */
    val question: AssessmentQuestion?
        get() = arguments?.getSerializable("questionData") as? AssessmentQuestion

    /** The symptom the answer scores, set when the question is shown. */
    var symptom: String? = null

    /** The course whose assessment this is: its backdrop is shown behind the question. */
    val assessmentKey: String
        get() = arguments?.getString("course") ?: FirebaseSingleton.user?.currentCourseName ?: ""

    /** Set once an answer is picked, so a second tap does not answer twice. */
    private var answered = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = AssessmentQuestionBinding.inflate(inflater)
        binding = view
        return view.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        logError(logTag, "Error in showing the assessment question", ActionDispatcher2(this, 26))
        binding?.answerButtons?.forEach { it.setOnClickListener(this) }
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    /** An answer button: its place among the five is the answer's score. */
    override fun onClick(v: View) {
        val score = binding?.answerButtons?.indexOf(v) ?: -1
        if (score >= 0) recordAnswer(score)
    }

    /** Adds [score] for the symptom to the section being asked and moves the assessment on. */
    fun recordAnswer(score: Int) {
        if (answered) return
        val activity = activity as? ExptInitialAssessmentActivity ?: return
        answered = true
        val section = activity.currentAssessment
        val category = when (section) {
            AssessmentType.HEALTH -> activity.getHealthResponse()
            AssessmentType.SYMPTOM -> activity.getSymptomResponse()
            AssessmentType.GLOBAL -> activity.getGlobalResponse()
        }
        category.values.add(AssessmentResponse(symptom ?: question?.symptom, score))
        category.score = category.score + score
        when (section) {
            AssessmentType.HEALTH -> activity.blAnsweredCount++
            AssessmentType.SYMPTOM -> activity.symptomAnsweredCount++
            AssessmentType.GLOBAL -> {
                activity.globalAnsweredCount++
                if (activity.globalAnsweredCount >= activity.globalCount) activity.globalCompleted = true
            }
        }
        activity.goToNextScreen()
    }
}
