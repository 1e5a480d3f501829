/*
 * Builds a list-result screen from the template's shared templateData. When "log" is exactly true
 * it shows the ScreenResult30Model stored under "data"; otherwise it builds a new model stamped
 * with the current time in seconds, whose list holds the string forms of "list". Each text becomes
 * one row. Only the new-model case wires continue to save through MultiActionClickListener kind 5.
 */
package app.ui.listeners2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.callbacks2.SwitchClickListener
import app.dashboard.callbacks.MultiActionClickListener
import app.listeners.ClickDispatcher
import app.ui.binding2.ItemMenuBinding
import base.BaseFragment
import com.dorrino.b2b.activity.TemplateActivity
import com.dorrino.b2b.model.ScreenResult30Model
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.Utils
import com.dorrino.b2b.widgets.QuicksandTextView

/**
 * A template's list result (ScreenResult30Model, s145 and s148): the template's "list" as rows,
 * or, opened from the goal's log ("log" set), the logged result in "data". Save
 * (MultiActionClickListener kind 5) adds the result to the goal's result_30 list; the options
 * menu is ClickDispatcher kind 18, back SwitchClickListener kind 20.
 */
class GoalResultFragment : BaseFragment() {

    val logTag = LogHelper.makeLogTag(GoalResultFragment::class.java)

    var binding: ItemMenuBinding? = null

    val act: TemplateActivity get() = requireActivity() as TemplateActivity

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val screen = ItemMenuBinding.inflate(inflater, container, false)
        binding = screen
        return screen.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            val screen = binding ?: return
            act.getScreenTitle()?.let { screen.titleText.text = it }
            // Comparing with == true makes a missing or non-Boolean value count as false.
            val logged = act.templateData["log"] == true
            // If "log" is true but "data" is absent or of another type, this also falls back to a
            // new model; if "log" is not true, "data" is ignored.
            val model = (act.templateData["data"] as? ScreenResult30Model).takeIf { logged }
                ?: ScreenResult30Model(Utils.getTimeInSeconds()).apply {
                    // Null entries become "" and other entries use toString; a missing list gives
                    // an empty model. Example: ["a", null, 3] becomes ["a", "", "3"].
                    list = ArrayList((act.templateData["list"] as? List<*>)?.map { it?.toString() ?: "" } ?: emptyList())
                }
            model.list.forEach { text -> screen.listContainer.addView(QuicksandTextView(requireContext()).apply { this.text = text }) }
            // Back goes through SwitchClickListener kind 20 rather than the back dispatcher.
            screen.backButton.setOnClickListener(SwitchClickListener(this, 20))
            screen.cueMap.setOnClickListener(ClickDispatcher(this, 18))
            // A logged result is shown read-only: continue is hidden and given no listener, so it
            // cannot be saved again from here.
            if (logged) screen.continueButton.visibility = View.GONE
            else screen.continueButton.setOnClickListener(MultiActionClickListener(this, act, model, 5))
        } catch (e: Exception) {
            LogHelper.e(logTag, "exception in on view created", e)
        }
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }
}
