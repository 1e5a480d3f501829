package app.ui.listeners2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import app.ui.binding2.Problem21Binding
import base.BaseFragment
import com.dorrino.b2b.R
import com.dorrino.b2b.activity.TemplateActivity
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.Utils
import com.dorrino.b2b.utils.paramsMapToString

/**
 * The stepped problem screen of the s68 and s144 goal templates: step 0 asks for the problem
 * (text), step 1 for how much it weighs (the slider), step 2 for what could be done about it
 * (text). The next button (SwitchClickListener kind 1) stores each answer at its step's slot of
 * [mSystemJourneyProblem21List]; after the last step the answers go to the template's data.
 */
class MenuOwnerFragment : BaseFragment() {
    val TAG: String = LogHelper.makeLogTag(MenuOwnerFragment::class.java)

    var _binding: Problem21Binding? = null

    /** The view binding while the view exists (ClickDispatcher9 kind 22 reads its header). */
    val binding: Problem21Binding? get() = _binding

    /** The slug of the template screen: "s68" or "s144" use the stepped flow. */
    var goalRevampType: String = ""

    /** The step shown: 0, 1 or 2; 3 means done. */
    var mSystemJourneyProblem21Step: Int = 0

    /** The answers, one slot per step. */
    val mSystemJourneyProblem21List = ArrayList<String>()

    private var params: HashMap<String, Any> = HashMap()

    private val act: TemplateActivity
        get() = requireActivity() as TemplateActivity

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return Problem21Binding.inflate(inflater, container, false).also { _binding = it }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            val screen = act.templateModel?.template?.getOrNull(act.currentStep)
            goalRevampType = screen?.slug ?: ""
            params = screen?.params ?: HashMap()
            _binding?.nextButton?.setOnClickListener(SwitchClickListener(this, 1))
            (_binding?.content?.menuButton as ImageView?)?.setOnClickListener(app.callbacks2.ClickDispatcher9(this, 22))
            initSystemJourneyProblem21Step()
        } catch (e: Exception) {
            LogHelper.e(TAG, "Exception", e)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /** Shows the step's question with the field or the slider it takes; past the last, finishes. */
    fun initSystemJourneyProblem21Step() {
        val binding = _binding ?: return
        if (mSystemJourneyProblem21Step >= STEPS) {
            act.templateData["${goalRevampType}_list"] = ArrayList(mSystemJourneyProblem21List)
            act.goToNextScreen()
            return
        }
        val step = mSystemJourneyProblem21Step
        binding.questionText.text = params["${goalRevampType}_heading_${step + 1}"].paramsMapToString()
        val isRatingStep = step == 1
        binding.seekBarMin21.visibility = if (isRatingStep) View.VISIBLE else View.GONE
        binding.answerInput.visibility = if (isRatingStep) View.GONE else View.VISIBLE
        binding.answerInput.setText(mSystemJourneyProblem21List.getOrNull(step) ?: "")
    }

    /** A text step needs an answer: it is stored at the step's slot, an empty one is refused. */
    fun checkSystemJourneyProblem21Validation(): Boolean {
        val binding = _binding ?: return false
        val text = binding.answerInput.text?.toString()?.trim().orEmpty()
        if (text.isEmpty()) {
            Utils.showCustomToast(requireActivity(), getString(R.string.please_enter_your_answer))
            return false
        }
        val step = mSystemJourneyProblem21Step
        while (mSystemJourneyProblem21List.size < step) mSystemJourneyProblem21List.add("")
        if (mSystemJourneyProblem21List.size > step) mSystemJourneyProblem21List[step] = text
        else mSystemJourneyProblem21List.add(text)
        return true
    }

    companion object {
        const val STEPS = 3
    }
}
