package app.ui.listeners2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.binding2.DeboardingBinding
import base.BaseFragment
import com.dorrino.b2b.activity.TemplateActivity
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.paramsMapToString

/**
 * The screen a template shows as the user leaves it: what the activity asked of them (title and
 * body from the template's data), a menu in the header (its report item opens the help screen)
 * and a button that ends the flow.
 */
class DeboardingNavigation : BaseFragment() {
    val logTag: String = LogHelper.makeLogTag(DeboardingNavigation::class.java)

    var binding: DeboardingBinding? = null

    /** The template activity hosting this screen. */
    val act: TemplateActivity
        get() = requireActivity() as TemplateActivity

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return DeboardingBinding.inflate(inflater, container, false).also { binding = it }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            binding?.run {
                title.text = act.templateData["title"].paramsMapToString().ifEmpty { act.getScreenTitle() ?: "" }
                body.text = act.templateData["description"].paramsMapToString()
                continueButton.setOnClickListener { act.goToNextScreen() }
            }
        } catch (e: Exception) {
            LogHelper.e(logTag, "exception", e)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
