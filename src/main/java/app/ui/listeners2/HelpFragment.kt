/*
 * Shows help rows for the current template step. onViewCreated reads the step's params, turns each
 * help_text entry into a text row, and makes both buttons go back. The binding is kept from
 * onCreateView and dropped in onDestroyView.
 */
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
 * Help for the template step the user came from: the step's help texts (its "help_text" param,
 * each entry's "list_key" text) as rows. Back and close return to the step.
 */
class HelpFragment : BaseFragment() {

    val logTag = LogHelper.makeLogTag(HelpFragment::class.java)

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
            // The title is replaced only when getScreenTitle gives a value; otherwise the layout's
            // own text stays.
            activity.getScreenTitle()?.let { screen.titleText.text = it }
            val params = activity.templateModel?.template?.getOrNull(activity.currentStep)?.params ?: hashMapOf<String, Any>()
            (params["help_text"] as? List<*>)?.forEach { entry ->
                val text = (entry as? Map<*, *>)?.get("list_key") ?: entry
                // text is the entry's list_key value when the entry is a map holding that key;
                // otherwise it is the entry itself. So a plain string shows as is, and a map
                // without list_key shows the whole map converted. Example: [{list_key: "Tip"},
                // "Note"] gives the rows Tip and Note.
                screen.listContainer.addView(QuicksandTextView(requireContext()).apply { this.text = paramsMapToString(text) })
            }
            screen.backButton.setOnClickListener { activity.onBackPressedDispatcher.onBackPressed() }
            // Continue does the same as back, so both leave this screen through the back
            // dispatcher.
            screen.continueButton.setOnClickListener { activity.onBackPressedDispatcher.onBackPressed() }
        } catch (e: Exception) {
            LogHelper.e(logTag, "exception in on view created", e)
        }
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }
}
