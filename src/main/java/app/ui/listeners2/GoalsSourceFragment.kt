/*
 * Shows one template step from its params. onCreateView inflates and keeps the binding, and
 * onViewCreated looks up the current step and adds the title and one text row per content entry.
 * It then wires back to ClickActionListener and continue to the next screen. onDestroyView drops
 * the binding.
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
 * A template step opened within a goal flow: the step's title and texts (its "content"); back (ClickActionListener kind 10) returns to the goals screen when the template came from it, and continue shows the next screen.
 */
class GoalsSourceFragment : BaseFragment() {

    val logTag = LogHelper.makeLogTag(GoalsSourceFragment::class.java)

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
            // getOrNull keeps an out-of-range currentStep from throwing; the screen is then built
            // from empty params.
            val screenModel = activity.templateModel?.template?.getOrNull(activity.currentStep)
            val params = screenModel?.params ?: hashMapOf<String, Any>()
            screen.titleText.text = paramsMapToString(params["title"])
            // A "content" list gives one row per element; otherwise the single "description" value
            // gives one row, and with neither there are no rows. Example: content [a, b] gives two
            // rows, while no content and description "x" gives one. A non-list "content" also
            // falls back to description.
            val texts = params["content"] as? List<*> ?: listOfNotNull(params["description"])
            texts.forEach { text ->
                screen.listContainer.addView(QuicksandTextView(requireContext()).apply { this.text = paramsMapToString(text) })
            }
            screen.backButton.setOnClickListener(app.ui.callbacks.ClickActionListener(10, this, activity))
            // Continue needs no check here and moves straight to the activity's next screen.
            screen.continueButton.setOnClickListener({ activity.goToNextScreen() })
        } catch (e: Exception) {
            LogHelper.e(logTag, "exception in on view created", e)
        }
    }

    override fun onDestroyView() {
        // Cleared before super so the destroyed view is not kept alive through the binding.
        binding = null
        super.onDestroyView()
    }
}
