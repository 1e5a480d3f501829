package app.ui.listeners2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.Observer
import app.callbacks.ClickRouter
import app.callbacks2.ClickDispatcher7
import app.goals.firestore.FirestoreGoalsViewModel
import app.ui.binding2.SituationStepsBinding
import base.BaseFragment
import com.dorrino.b2b.activity.TemplateActivity
import com.dorrino.b2b.model.ScreenResult28Model
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.Utils
import com.dorrino.b2b.utils.paramsMapToString

/**
 * A template step (3u) that walks through questions about one situation: step 0 asks for the
 * situation (ClickDispatcher7 kind 23 checks it and moves on), each later step shows one of the
 * screen's questions answered yes (the answer is kept and the next question shown) or no
 * (ClickRouter kind 7 stores the answers and looks up the template's goal). The answers are the
 * result (ScreenResult28Model) that is logged under the goal.
 */
class HomeFragment : BaseFragment() {

    val TAG = LogHelper.makeLogTag(HomeFragment::class.java)

    var binding: SituationStepsBinding? = null

    /** Observer that hands each value to [onValue]. */
    class YesNoObserver<T>(private val onValue: (T) -> Unit) : Observer<T> {
        override fun onChanged(value: T) = onValue(value)
    }

    /** The step shown: 0 the situation, then one a question. */
    var step = 0

    /** The situation and the answers given so far. */
    val screenModel = ScreenResult28Model(Utils.getTimeInSeconds())
    val questionModel: ScreenResult28Model get() = screenModel
    val resultModel: ScreenResult28Model get() = screenModel

    /** The answers, in question order. */
    val answerList = ArrayList<String>()

    /** The screen's key prefix ("3u_"), stored with the answers. */
    var prefix: String? = "3u_"

    val goalsViewModel: Lazy<FirestoreGoalsViewModel> = createViewModelLazy(
        FirestoreGoalsViewModel::class,
        storeProducer = { requireActivity().viewModelStore },
        extrasProducer = { requireActivity().defaultViewModelCreationExtras },
        factoryProducer = { requireActivity().defaultViewModelProviderFactory }
    )

    private var questions: List<String> = emptyList()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val screen = SituationStepsBinding.inflate(inflater, container, false)
        binding = screen
        return screen.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            val screen = binding ?: return
            val activity = activity as TemplateActivity
            val params = activity.templateModel?.template?.getOrNull(activity.currentStep)?.params ?: hashMapOf<String, Any>()
            screen.titleText.text = paramsMapToString(params["3u_title"])
            questions = (params["3u_questions"] as? List<*>)?.map { paramsMapToString(it) } ?: emptyList()
            screen.backButton.setOnClickListener { activity.onBackPressedDispatcher.onBackPressed() }
            screen.btnNext.setOnClickListener(ClickDispatcher7(this, 23))
            screen.btnYes.setOnClickListener {
                screenModel.answers.add("Yes")
                answerList.add("Yes")
                step++
                showStep()
            }
            screen.btnNo.setOnClickListener(ClickRouter(7, this, activity))
            showStep()
        } catch (e: Exception) {
            LogHelper.e(TAG, "exception in on view created", e)
        }
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    /** Step 0 needs a situation; a blank one shows a toast. */
    fun isStepValid(): Boolean {
        val text = binding?.etSituation?.text?.toString() ?: ""
        if (text.isBlank()) {
            Utils.showCustomToast(activity, "Enter Text")
            return false
        }
        return true
    }

    /** Shows the current step: the situation field, a question with yes and no, or, past the last question, the next screen. */
    fun showStep() {
        val screen = binding ?: return
        if (step == 0) {
            screen.etSituation.visibility = View.VISIBLE
            screen.tvQuestion.visibility = View.GONE
            screen.btnYes.visibility = View.GONE
            screen.btnNo.visibility = View.GONE
            screen.btnNext.visibility = View.VISIBLE
            return
        }
        val question = questions.getOrNull(step - 1)
        if (question == null) {
            (activity as TemplateActivity).templateData["list"] = answerList
            (activity as TemplateActivity).templateData["3u_model"] = screenModel
            (activity as TemplateActivity).goToNextScreen()
            return
        }
        screen.etSituation.visibility = View.GONE
        screen.btnNext.visibility = View.GONE
        screen.tvQuestion.visibility = View.VISIBLE
        screen.btnYes.visibility = View.VISIBLE
        screen.btnNo.visibility = View.VISIBLE
        screen.tvQuestion.text = question
    }
}
