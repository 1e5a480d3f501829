package app.ui.listeners2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.binding2.OpenGoalsBinding
import base.BaseFragment
import com.dorrino.b2b.activity.TemplateActivity
import com.dorrino.b2b.utils.LogHelper

/**
 * The goal setup step of a template: the goal the template sets up (its name and description).
 * Continue (DispatchClickListener kind 0) returns to the goals screen when the template was opened
 * from there, else shows the template's next screen.
 */
class OpenGoalsSetupEvent : BaseFragment() {

    val logTag = LogHelper.makeLogTag(OpenGoalsSetupEvent::class.java)

    var binding: OpenGoalsBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val screen = OpenGoalsBinding.inflate(inflater, container, false)
        binding = screen
        return screen.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            val screen = binding ?: return
            val activity = activity as TemplateActivity
            screen.goalName.text = activity.currentGoal()?.goalName ?: activity.getScreenTitle()
            screen.goalDescription.text = activity.templateModel?.activityDescription
            screen.menuButton.visibility = View.GONE
            screen.continueButton.setOnClickListener(DispatchClickListener(this, 0))
        } catch (e: Exception) {
            LogHelper.e(logTag, "exception in on view created", e)
        }
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }
}
