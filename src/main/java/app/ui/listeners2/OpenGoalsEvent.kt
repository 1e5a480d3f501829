package app.ui.listeners2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.callbacks2.ClickDispatcher8
import app.ui.binding2.OpenGoalsBinding
import base.BaseFragment
import com.dorrino.b2b.activity.TemplateActivity
import com.dorrino.b2b.utils.LogHelper

/**
 * The goals step of a template: the goal the template logs under (its name and description), with
 * the header's options menu (ClickDispatcher8). Continue moves on: back to the goals screen when
 * the template was opened from there, else to the template's next screen.
 */
class OpenGoalsEvent : BaseFragment() {

    val logTag = LogHelper.makeLogTag(OpenGoalsEvent::class.java)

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
            val goal = activity.currentGoal()
            screen.goalName.text = goal?.goalName ?: activity.getScreenTitle()
            screen.goalDescription.text = activity.templateModel?.activityDescription
            screen.menuButton.setOnClickListener(ClickDispatcher8(this, 99))
            screen.continueButton.setOnClickListener {
                if (activity.hasIntentExtra("source", "goals")) activity.returnToGoals() else activity.goToNextScreen()
            }
        } catch (e: Exception) {
            LogHelper.e(logTag, "exception in on view created", e)
        }
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }
}
