package app.ui.listeners2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.callbacks2.ActionClickListener
import app.ui.binding2.Screen16ChoiceBinding
import base.BaseFragment
import com.dorrino.b2b.activity.TemplateActivity
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.paramsMapToString

/**
 * The s16 screen of the compassion template: the user picks how to go on, writing a letter by
 * hand (mode 0, CompassionLetterFragment) or on screen (mode 1, Screen17Fragment). Next
 * (ActionClickListener action 9) opens the picked one, or shows the screen's error when none is
 * picked.
 */
class Screen16Fragment : BaseFragment() {
    val logTag: String = LogHelper.makeLogTag(Screen16Fragment::class.java)

    var binding: Screen16ChoiceBinding? = null

    /** The picked way: 0 by hand, 1 on screen, -1 none yet. */
    var mode: Int = -1

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return Screen16ChoiceBinding.inflate(inflater, container, false).also { binding = it }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            val act = requireActivity() as TemplateActivity
            val params: HashMap<String, Any> = act.templateModel?.template?.getOrNull(act.currentStep)?.params ?: HashMap()
            binding?.run {
                heading.text = params["s16_heading"].paramsMapToString()
                firstOption.text = params["s16_option_1"].paramsMapToString()
                secondOption.text = params["s16_option_2"].paramsMapToString()
                firstOption.setOnClickListener { pick(0) }
                secondOption.setOnClickListener { pick(1) }
                nextButton.setOnClickListener(ActionClickListener(NEXT_ACTION, this@Screen16Fragment, params))
            }
        } catch (e: Exception) {
            LogHelper.e(logTag, "exception", e)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    private fun pick(newMode: Int) {
        mode = newMode
        binding?.firstOption?.isSelected = newMode == 0
        binding?.secondOption?.isSelected = newMode == 1
    }

    companion object {
        /** ActionClickListener's action for this screen's next button. */
        const val NEXT_ACTION = 9
    }
}
