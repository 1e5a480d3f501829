package app.assessment.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.ui.actions.FeatureActionRunner
import app.ui.listeners2.ClickDispatcher2
import app.ui.listeners2.ClickHandler
import app.ui.listeners2.SwitchClickListener
import com.dorrino.b2b.R
import com.dorrino.b2b.components.assessments.model.AssessmentListener
import com.dorrino.b2b.model.AssessmentResponseAll
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.widgets.QuicksandTextView

/**
 * The assessment's result screen: the total score of the finished assessment ("responseData"),
 * the score of each section and, with "showComparison", the previous score ("previousResponseData").
 * The primary button records the result and moves on (CampaignsLambda(this, 12) through
 * ClickDispatcher2(this, 7)); the secondary one moves on without it (ClickHandler(this, 6)); the
 * info button shows the symptoms dialog (FeatureActionRunner(this, 18)).
 */
class AssessmentGraphFragment : Fragment() {

    val logTag: String = LogHelper.makeLogTag(AssessmentGraphFragment::class.java)

    var binding: AssessmentGraphBinding? = null

    /** The host of the assessment screens; null when the host is not one. */
    var listener: AssessmentListener? = null

    /** The finished assessment shown here. */
    val response: AssessmentResponseAll?
        get() = arguments?.getSerializable("responseData") as? AssessmentResponseAll

    val assessmentResponse: AssessmentResponseAll?
        get() = response

    /** The assessment before this one, shown for comparison. */
    val previousResponse: AssessmentResponseAll?
        get() = arguments?.getSerializable("previousResponseData") as? AssessmentResponseAll

    /** The course day the assessment was taken on: 0 at the start, then 15 and 30. */
    val day: Int
        get() = arguments?.getInt("day", 0) ?: 0

    /** A result looked at again: the buttons only move on. */
    val isReadOnly: Boolean
        get() = arguments?.getBoolean("isReadOnly", false) ?: false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is AssessmentListener) listener = context
    }

    override fun onDetach() {
        listener = null
        super.onDetach()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = AssessmentGraphBinding.inflate(inflater)
        binding = view
        return view.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding ?: return
        binding.titleText.text = getString(R.string.assessment_graph_title)
        showScores(binding)
        binding.primaryButton.text = getString(R.string.assessment_graph_continue)
        binding.secondaryButton.text = getString(R.string.assessment_graph_later)
        // A read-only result has nothing to put off, so only the primary button is shown.
        binding.secondaryButton.visibility = if (isReadOnly) View.GONE else View.VISIBLE
        binding.primaryButton.setOnClickListener(ClickDispatcher2(this, 7))
        binding.secondaryButton.setOnClickListener(ClickHandler(this, 6))
        binding.infoButton.setOnClickListener { FeatureActionRunner(this, 18).invoke() }
        binding.backButton.setOnClickListener(SwitchClickListener(this, 5))
        binding.backButton.visibility =
            if (arguments?.getBoolean("showTopNav", false) == true) View.VISIBLE else View.GONE
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    /** Fills in the total score, the previous one when compared, and a row for each section. */
    private fun showScores(binding: AssessmentGraphBinding) {
        val result = response
        binding.scoreText.text = getString(R.string.assessment_graph_score, result?.score ?: 0)
        val previous = previousResponse
        if (arguments?.getBoolean("showComparison", false) == true && previous != null) {
            binding.previousScoreText.text = getString(R.string.assessment_graph_previous_score, previous.score ?: 0)
            binding.previousScoreText.visibility = View.VISIBLE
        } else {
            binding.previousScoreText.visibility = View.GONE
        }
        binding.sectionList.removeAllViews()
        if (result == null) return
        val sections = listOf(
            R.string.assessment_graph_health to result.health,
            R.string.assessment_graph_symptom to result.symptom,
            R.string.assessment_graph_global to result.global,
        )
        for ((label, category) in sections) {
            if (category == null) continue
            val row = QuicksandTextView(requireContext())
            row.text = getString(R.string.assessment_graph_section_score, getString(label), category.score)
            binding.sectionList.addView(row)
        }
    }

    /** Moves on to the next screen without recording the result. */
    fun proceed() {
        listener?.goToNextScreen()
    }
}
