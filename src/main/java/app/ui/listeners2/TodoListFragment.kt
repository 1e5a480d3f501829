/*
 * Turns the template data's "list" into one ScreenResult23Model per entry and one SwitchCompat per
 * model, labelled with the model's task. Every switch's GoalToggleListener gets the same tasks
 * list, its own model, this fragment and 1. Continue stores that same list object under
 * "result_23" before moving on, so the stored list is the one the listeners were handed.
 */
package app.ui.listeners2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.binding2.ItemMenuBinding
import androidx.appcompat.widget.SwitchCompat
import base.BaseFragment
import com.dorrino.b2b.model.ScreenResult23Model
import com.dorrino.b2b.activity.TemplateActivity
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.paramsMapToString
import com.dorrino.b2b.widgets.QuicksandTextView

/**
 * A template step of to-dos (result_23): each of the template's to-dos with a switch; a switched-on
 * to-do takes the step's active state ([activeState], GoalToggleListener); continue keeps them
 * ("result_23") and shows the next screen.
 */
class TodoListFragment : BaseFragment() {

    val logTag = LogHelper.makeLogTag(TodoListFragment::class.java)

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
            // The activity's screen title wins; the step's "title" param is used only when that is
            // null.
            screen.titleText.text = activity.getScreenTitle() ?: paramsMapToString(params["title"])
            // Anything other than a list under "list" gives no to-dos. Each entry becomes text
            // through paramsMapToString and gets the current time in whole seconds, e.g.
            // 1700000000123 ms becomes 1700000000.
            val tasks = ArrayList((activity.templateData["list"] as? List<*>)?.map {
                ScreenResult23Model(System.currentTimeMillis() / 1000, paramsMapToString(it), 0L)
            } ?: emptyList())
            tasks.forEach { task ->
                screen.listContainer.addView(SwitchCompat(requireContext()).apply {
                    text = task.task
                    // The label is needed because inside apply this refers to the switch.
                    setOnCheckedChangeListener(GoalToggleListener(tasks, task, this@TodoListFragment, 1))
                })
            }
            screen.continueButton.setOnClickListener {
                // Stored before goToNextScreen is called.
                activity.templateData["result_23"] = tasks
                activity.goToNextScreen()
            }
            screen.backButton.setOnClickListener { activity.onBackPressedDispatcher.onBackPressed() }
        } catch (e: Exception) {
            LogHelper.e(logTag, "exception in on view created", e)
        }
    }

    /** Adds a row of [text] to the screen. */
    fun addRow(text: String) {
        // After onDestroyView the binding is null, so the call does nothing and requireContext is
        // never reached.
        binding?.listContainer?.addView(QuicksandTextView(requireContext()).apply { this.text = text })
    }

    /** The state a switched-on to-do takes: the step's "active_state" (1 when not given). */
    val activeState: Long
        get() = ((activity as? TemplateActivity)?.templateModel?.template?.getOrNull((activity as TemplateActivity).currentStep)?.params?.get("active_state") as? Number)?.toLong() ?: 1L

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }
}
