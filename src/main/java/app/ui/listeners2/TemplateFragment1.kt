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
 * A template step listing the step's texts (its "list"); its options menu (ClickListener kind 0)
 * opens the template's logs (TemplateFragment2), and continue shows the next screen.
 */
class TemplateFragment1 : BaseFragment() {

    val logTag = LogHelper.makeLogTag(TemplateFragment1::class.java)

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
            screen.cueMap.setOnClickListener(ClickListener(this, 0))
            screen.continueButton.setOnClickListener { activity.goToNextScreen() }
            screen.backButton.setOnClickListener { activity.onBackPressedDispatcher.onBackPressed() }
        } catch (e: Exception) {
            LogHelper.e(logTag, "exception in on view created", e)
        }
    }

    /** Adds a row of [text] to the screen. */
    fun addRow(text: String) {
        binding?.listContainer?.addView(QuicksandTextView(requireContext()).apply { this.text = text })
    }

    /** Before the logs screen opens: the keyboard of this step is closed. */
    fun prepareNavigation() {
        view?.let { com.dorrino.b2b.utils.UiUtils.hideKeyboardFrom(requireContext(), it) }
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }
}
