package app.assessment.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import assessments.fragment.AssessmentQuestionBinding
import com.dorrino.b2b.components.assessments.activity.ExptInitialAssessmentActivity
import com.dorrino.b2b.components.assessments.model.AssessmentQuestion
import com.dorrino.b2b.components.assessments.model.HealthAssessmentQuestion
import com.dorrino.b2b.model.AssessmentResponse
import com.dorrino.b2b.utils.LogHelper

/**
 * A health question of the initial assessment ("questionData"), shown for every health question
 * but the last. Its answer scores 0 to 4 for the question's key in the health section; a
 * [HealthAssessmentQuestion] then asks its follow-up question on the same screen, whose answer is
 * stored under "<key>_follow_up" without adding to the section's score, and the assessment moves
 * on.
 */
class HealthQuestionFragment : Fragment(), View.OnClickListener {

    val logTag: String = LogHelper.makeLogTag(HealthQuestionFragment::class.java)

    var binding: AssessmentQuestionBinding? = null

    val question: AssessmentQuestion?
        get() = arguments?.getSerializable("questionData") as? AssessmentQuestion

    /** True while the follow-up question is on screen. */
    var showingFollowUp = false

    /** Set once the question (and its follow-up) is answered, so a late tap does not answer twice. */
    private var answered = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = AssessmentQuestionBinding.inflate(inflater)
        binding = view
        return view.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            val question = question ?: return
            binding?.imageView?.setImageDrawable(ContextCompat.getDrawable(requireContext(), question.imageId))
            val subtitle = question.subtitleId?.let { getString(it) }
            binding?.subtitleText?.text = subtitle
            binding?.subtitleText?.visibility = if (subtitle.isNullOrBlank()) View.GONE else View.VISIBLE
            showQuestion(getString(question.questionId), resources.getStringArray(question.optionsId))
            binding?.answerButtons?.forEach { it.setOnClickListener(this) }
        } catch (e: Exception) {
            LogHelper.e(logTag, e)
        }
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    /** Shows [title] and one button an option; buttons past the options are hidden. */
    private fun showQuestion(title: String, options: Array<String>) {
        val binding = binding ?: return
        binding.titleText.text = title
        binding.answerButtons.forEachIndexed { index, button ->
            if (index < options.size) {
                button.text = options[index]
                button.visibility = View.VISIBLE
            } else {
                button.visibility = View.GONE
            }
        }
    }

    override fun onClick(v: View) {
        val score = binding?.answerButtons?.indexOf(v) ?: -1
        if (score >= 0) recordAnswer(score)
    }

    /** Records the answer [score] of the question on screen. */
    fun recordAnswer(score: Int) {
        if (answered) return
        val activity = activity as? ExptInitialAssessmentActivity ?: return
        val question = question ?: return
        val health = activity.getHealthResponse()
        if (showingFollowUp) {
            health.values.add(AssessmentResponse("${question.symptom}_follow_up", score))
            finishQuestion(activity)
            return
        }
        health.values.add(AssessmentResponse(question.symptom, score))
        health.score = health.score + score
        if (question is HealthAssessmentQuestion) {
            showingFollowUp = true
            binding?.subtitleText?.visibility = View.GONE
            showQuestion(getString(question.followUpQuestion), resources.getStringArray(question.followUpOptions))
        } else {
            finishQuestion(activity)
        }
    }

    private fun finishQuestion(activity: ExptInitialAssessmentActivity) {
        answered = true
        activity.blAnsweredCount++
        activity.goToNextScreen()
    }
}
