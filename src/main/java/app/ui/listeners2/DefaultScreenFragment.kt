package app.ui.listeners2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.binding2.ResultScreenBinding
import base.BaseFragment
import com.dorrino.b2b.activity.TemplateActivity
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.paramsMapToString
import com.dorrino.b2b.widgets.QuicksandTextView

/**
 * The template step shown when the screen has no prefixed variant (TemplateClickListener action 4): the step's title and texts, with continue to the template's next screen. The other template steps that show the same
 * (NextStepFragment, PrefixScreenFragment, StepFragment) are this screen under the names their openers cast to.
 */
open class DefaultScreenFragment : BaseFragment() {

    val logTag = LogHelper.makeLogTag(javaClass)

    var binding: ResultScreenBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val screen = ResultScreenBinding.inflate(inflater, container, false)
        binding = screen
        return screen.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            val screen = binding ?: return
            val activity = activity as TemplateActivity
            val screenModel = activity.templateModel?.template?.getOrNull(activity.currentStep)
            val params = screenModel?.params ?: hashMapOf<String, Any>()
            screen.titleText.text = paramsMapToString(params["title"])
            val texts = params["content"] as? List<*> ?: listOfNotNull(params["description"])
            texts.forEach { text ->
                screen.listContainer.addView(QuicksandTextView(requireContext()).apply { this.text = paramsMapToString(text) })
            }
            screen.backButton.setOnClickListener { activity.onBackPressedDispatcher.onBackPressed() }
            screen.continueButton.setOnClickListener({ activity.goToNextScreen() })
        } catch (e: Exception) {
            LogHelper.e(logTag, "exception in on view created", e)
        }
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }
}
