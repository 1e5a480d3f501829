package app.ui.listeners2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.listeners.ClickDispatcher
import app.ui.binding2.ResultScreenBinding
import base.BaseFragment
import com.dorrino.b2b.activity.TemplateActivity
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.paramsMapToString
import com.dorrino.b2b.widgets.QuicksandTextView

/**
 * A template step that leads on to the saved-list screen: the step's title and texts ("content").
 * Continue (ClickDispatcher kind 19) prepares the back navigation, so back from the next screen
 * returns here, and opens BackHandlerFragment.
 */
class TemplateNavigationFragment : BaseFragment() {

    val logTag = LogHelper.makeLogTag(TemplateNavigationFragment::class.java)

    var binding: ResultScreenBinding? = null

    val act: TemplateActivity get() = requireActivity() as TemplateActivity

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val screen = ResultScreenBinding.inflate(inflater, container, false)
        binding = screen
        return screen.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            val screen = binding ?: return
            val params = act.templateModel?.template?.getOrNull(act.currentStep)?.params ?: hashMapOf<String, Any>()
            screen.titleText.text = paramsMapToString(params["title"] ?: act.getScreenTitle())
            val texts = params["content"] as? List<*> ?: listOfNotNull(params["content"])
            texts.forEach { text ->
                screen.listContainer.addView(QuicksandTextView(requireContext()).apply { this.text = paramsMapToString(text) })
            }
            screen.backButton.setOnClickListener { act.onBackPressedDispatcher.onBackPressed() }
            screen.continueButton.setOnClickListener(ClickDispatcher(this, 19))
        } catch (e: Exception) {
            LogHelper.e(logTag, "exception in on view created", e)
        }
    }

    /**
     * The next screen is opened going forward: back from it steps back one screen to this one,
     * not out of the template.
     */
    fun prepareBackNavigation() {
        act.isForwardNavigation = true
        act.isBackNavigation = false
        act.popOnBack = true
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }
}
