package templates

import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.listeners.ClickHandler
import base.BaseFragment
import com.dorrino.b2b.activity.TemplateActivity
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.paramsMapToString
import databinding.SleepDurationBinding

/**
 * The s97 step of the sleep template: the user enters how many hours they spend in bed. Next
 * (ClickHandler kind 7) refuses a duration shorter than the sleep time entered before and keeps it
 * in the template's data.
 */
class SleepDurationInputFragment : BaseFragment() {
    val logTag: String = LogHelper.makeLogTag(SleepDurationInputFragment::class.java)

    var binding: SleepDurationBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return SleepDurationBinding.inflate(inflater, container, false).also { binding = it }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            val act = requireActivity() as TemplateActivity
            val params = act.templateModel?.template?.getOrNull(act.currentStep)?.params
            binding?.run {
                tvHeading.text = params?.get("s97_heading").paramsMapToString()
                etDuration.inputType = InputType.TYPE_CLASS_NUMBER
                (act.templateData["s97_user_data"] as? String)?.let { etDuration.setText(it) }
                btnNext.setOnClickListener(ClickHandler(7, this, this@SleepDurationInputFragment))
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
