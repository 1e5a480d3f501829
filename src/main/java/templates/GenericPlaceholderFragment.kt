package templates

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
 * A generic template step (s148): its placeholder text ("s148_placeholder_generic"); continue
 * keeps it as the step's response and shows the next screen.
 */
class GenericPlaceholderFragment : BaseFragment() {

    val logTag = LogHelper.makeLogTag(GenericPlaceholderFragment::class.java)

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
            val params = activity.templateModel?.template?.getOrNull(activity.currentStep)?.params ?: hashMapOf<String, Any>()
            screen.titleText.text = paramsMapToString(params["title"])
            addRow(paramsMapToString(params["s148_placeholder_generic"]))
            screen.continueButton.setOnClickListener(app.ui.listeners.ClickHandler(4, this, params))
            screen.backButton.setOnClickListener { activity.onBackPressedDispatcher.onBackPressed() }
        } catch (e: Exception) {
            LogHelper.e(logTag, "exception in on view created", e)
        }
    }

    /** Adds a row of [text] to the screen. */
    fun addRow(text: String) {
        binding?.listContainer?.addView(QuicksandTextView(requireContext()).apply { this.text = text })
    }

    /** Keeps [response] (and its [note], when given) as the step's answer and shows the next screen. */
    fun saveResponse(response: String, note: String) {
        val activity = activity as TemplateActivity
        activity.templateData["s148_user_data"] = response
        if (note.isNotEmpty()) activity.templateData["s148_user_note"] = note
        activity.goToNextScreen()
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }
}
