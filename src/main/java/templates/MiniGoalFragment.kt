package templates

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.binding2.GoalItemBinding
import app.ui.listeners2.GoalVisibilityListener
import base.BaseFragment
import com.dorrino.b2b.activity.TemplateActivity
import com.dorrino.b2b.components.goals.model.Goal
import com.dorrino.b2b.persistence.FirebaseSingleton
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.paramsMapToString

/**
 * The mini-goal step of a template: the template's goal in a row with a switch. With the switch on
 * (GoalVisibilityListener) the row can be tapped to submit, which adds the goal to the user's
 * goals and moves on.
 */
class MiniGoalFragment : BaseFragment() {
    val logTag: String = LogHelper.makeLogTag(MiniGoalFragment::class.java)

    var binding: GoalItemBinding? = null

    /** The goal offered: the user's goal of the template's label, or a new one for it. */
    var goal: Goal? = null

    /** Whether the user switched the goal on. */
    var isGoalVisible: Boolean = false

    val act: TemplateActivity
        get() = requireActivity() as TemplateActivity

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return GoalItemBinding.inflate(inflater, container, false).also { binding = it }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            val b = binding ?: return
            val screen = act.templateModel?.template?.getOrNull(act.currentStep)
            val label = act.templateModel?.label ?: ""
            goal = act.currentGoal() ?: Goal().apply {
                goalId = label
                goalName = screen?.params?.get("${screen.slug}_goal").paramsMapToString()
            }
            isGoalVisible = act.currentGoal() != null
            b.goalName.text = goal?.goalName
            b.visibilitySwitch.setOnCheckedChangeListener(GoalVisibilityListener(this, b))
            b.visibilitySwitch.isChecked = isGoalVisible
            if (!isGoalVisible) GoalVisibilityListener(this, b).onCheckedChanged(b.visibilitySwitch, false)
        } catch (e: Exception) {
            LogHelper.e(logTag, "exception", e)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /** Adds the switched-on goal to the user's goals (once) and goes on. */
    fun submit() {
        try {
            val g = goal
            val user = FirebaseSingleton.user
            if (isGoalVisible && g != null && user != null && user.userGoals.none { it.goalId == g.goalId }) {
                user.userGoals.add(g)
                FirebaseSingleton.updateUserOnFirebase()
            }
            act.goToNextScreen()
        } catch (e: Exception) {
            LogHelper.e(logTag, "exception", e)
        }
    }
}
