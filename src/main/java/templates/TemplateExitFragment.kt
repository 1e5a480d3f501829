package templates

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.listeners.ClickHandler
import base.BaseFragment
import com.dorrino.b2b.activity.TemplateActivity
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.paramsMapToString
import databinding.TemplateExitBinding

/**
 * The closing step of a template: its message and the exit button (ClickHandler kind 8), which
 * leads to the goal setup when the template was opened from the goals screen and leaves otherwise.
 */
class TemplateExitFragment : BaseFragment() {
    val logTag: String = LogHelper.makeLogTag(TemplateExitFragment::class.java)

    var binding: TemplateExitBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return TemplateExitBinding.inflate(inflater, container, false).also { binding = it }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            val act = requireActivity() as TemplateActivity
            val screen = act.templateModel?.template?.getOrNull(act.currentStep)
            val slug = screen?.slug ?: ""
            binding?.run {
                tvHeading.text = act.getScreenTitle()
                tvMessage.text = screen?.params?.get("${slug}_text").paramsMapToString()
                btnExit.setOnClickListener(ClickHandler(8, this@TemplateExitFragment, act))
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
