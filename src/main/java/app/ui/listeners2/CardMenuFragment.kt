package app.ui.listeners2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.binding2.QuestionCardBinding
import base.BaseFragment
import com.dorrino.b2b.activity.TemplateActivity
import com.dorrino.b2b.model.ScreenResult28Model
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.Utils
import com.dorrino.b2b.utils.paramsMapToList

/**
 * A template screen that asks its questions one card at a time; each yes or no is kept in the
 * screen's result ([screenModel]) and the next question follows. After the last one the answers
 * go to the template's data and the template moves on. The card's options icon opens its menu.
 */
class CardMenuFragment : BaseFragment() {
    val logTag: String = LogHelper.makeLogTag(CardMenuFragment::class.java)

    var binding: QuestionCardBinding? = null

    /** The answers given, with the time the screen was opened. */
    val screenModel = ScreenResult28Model(Utils.getTimeInSeconds())

    /** The answers given on this visit, in order. */
    val selectedAnswers = ArrayList<String>()

    /** The question shown. */
    var questionIndex = 0

    private val questions = ArrayList<String>()

    private val host: TemplateActivity
        get() = requireActivity() as TemplateActivity

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return QuestionCardBinding.inflate(inflater, container, false).also { binding = it }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            val screen = host.templateModel?.template?.getOrNull(host.currentStep)
            questions.clear()
            questions.addAll(screen?.params?.get("${screen.slug}_questions").paramsMapToList())
            binding?.run {
                optionsRow.title.text = host.getScreenTitle()
                yesButton.setOnClickListener { answer("Yes") }
                noButton.setOnClickListener { answer("No") }
            }
            showQuestion()
        } catch (e: Exception) {
            LogHelper.e(logTag, "exception", e)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    private fun answer(value: String) {
        screenModel.answers.add(value)
        selectedAnswers.add(value)
        questionIndex++
        showNextQuestion()
    }

    private fun showQuestion() {
        binding?.run {
            question.text = questions.getOrNull(questionIndex) ?: ""
            counter.text = "${questionIndex + 1}/${questions.size}"
        }
    }

    /** Shows the question at [questionIndex]; after the last one the answers are kept and the template goes on. */
    fun showNextQuestion() {
        if (questionIndex < questions.size) {
            showQuestion()
        } else {
            host.templateData["data"] = screenModel
            host.templateData["answers"] = ArrayList(selectedAnswers)
            host.goToNextScreen()
        }
    }
}
