/*
 * Fills a result screen from the current step's params and the template's data. The title comes
 * from "s97_result_heading", or from "title" when that key is absent. One text row is added for
 * each of "sleep_duration" and "other_duration" that is present. Continue and back are handed to
 * the activity.
 */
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
 * The result of the sleep step (s97): the sleep time and the duration the user gave
 * ("sleep_duration", "other_duration" in the template's data), with continue to the next screen.
 */
class SleepDurationResultFragment : BaseFragment() {

    val logTag = LogHelper.makeLogTag(SleepDurationResultFragment::class.java)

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
            // A host of another type throws here, and the catch below logs it, leaving the screen
            // unfilled.
            val activity = activity as TemplateActivity
            // With no template, a step out of range or no params, an empty map stands in, so both
            // title lookups find nothing.
            val params = activity.templateModel?.template?.getOrNull(activity.currentStep)?.params ?: hashMapOf<String, Any>()
            screen.titleText.text = paramsMapToString(params["s97_result_heading"] ?: params["title"])
            // Missing keys are skipped, so the screen shows zero to two rows, always in this
            // order.
            listOf("sleep_duration", "other_duration").forEach { key ->
                activity.templateData[key]?.let { addRow(paramsMapToString(it)) }
            }
            screen.continueButton.setOnClickListener { activity.goToNextScreen() }
            screen.backButton.setOnClickListener { activity.onBackPressedDispatcher.onBackPressed() }
        } catch (e: Exception) {
            LogHelper.e(logTag, "exception in on view created", e)
        }
    }

    /** Adds a row of [text] to the screen. */
    fun addRow(text: String) {
        // Once the view is destroyed, binding is null and nothing is added.
        binding?.listContainer?.addView(QuicksandTextView(requireContext()).apply { this.text = text })
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }
}
