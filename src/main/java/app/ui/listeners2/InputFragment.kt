package app.ui.listeners2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.binding2.ItemMenuBinding
import base.BaseFragment
import com.dorrino.b2b.activity.TemplateActivity
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.paramsMapToString
import com.dorrino.b2b.widgets.QuicksandTextView

/**
 * A template step showing the step's texts ("list"); the options icon (ClickListener kind 4) or
 * continue submits the step and shows the next screen.
 */
class InputFragment : BaseFragment() {

    val logTag = LogHelper.makeLogTag(InputFragment::class.java)

    var binding: ItemMenuBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val screen = ItemMenuBinding.inflate(inflater, container, false)
        binding = screen
        return screen.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            val screen = binding ?: return
            val activity = activity as TemplateActivity
            val params = activity.templateModel?.template?.getOrNull(activity.currentStep)?.params ?: hashMapOf<String, Any>()
            screen.titleText.text = activity.getScreenTitle() ?: paramsMapToString(params["title"])
            (params["list"] as? List<*>)?.forEach { addRow(paramsMapToString(it)) }
            screen.cueMap.setOnClickListener(ClickListener(this, 4))
            screen.continueButton.setOnClickListener { submitInput(false) }
            screen.backButton.setOnClickListener { activity.onBackPressedDispatcher.onBackPressed() }
        } catch (e: Exception) {
            LogHelper.e(logTag, "exception in on view created", e)
        }
    }

    /** Adds a row of [text] to the screen. */
    fun addRow(text: String) {
        binding?.listContainer?.addView(QuicksandTextView(requireContext()).apply { this.text = text })
    }

    /** Marks the step answered ([fromMenu]: submitted from the options icon) and shows the next screen. */
    fun submitInput(fromMenu: Boolean) {
        val activity = activity as TemplateActivity
        activity.setAnswered(true)
        activity.templateData["input_from_menu"] = fromMenu
        activity.goToNextScreen()
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }
}
