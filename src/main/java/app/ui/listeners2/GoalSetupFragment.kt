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
 * The goal setup step of a template opened from the goals screen: the template's goal (its
 * title and description) and done, which marks the setup done and returns to the goals screen.
 */
class GoalSetupFragment : BaseFragment() {

    val logTag = LogHelper.makeLogTag(GoalSetupFragment::class.java)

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
            screen.titleText.text = activity.getScreenTitle() ?: paramsMapToString(params["title"])
            activity.templateModel?.activityDescription?.let { addRow(it) }
            screen.continueButton.setOnClickListener {
                activity.isGoalSetupDone = true
                activity.returnToGoals()
            }
            screen.backButton.setOnClickListener { activity.onBackPressedDispatcher.onBackPressed() }
        } catch (e: Exception) {
            LogHelper.e(logTag, "exception in on view created", e)
        }
    }

    /** Adds a row of [text] to the screen. */
    fun addRow(text: String) {
        binding?.listContainer?.addView(QuicksandTextView(requireContext()).apply { this.text = text })
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }
}
