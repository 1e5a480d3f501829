/*
 * Builds one template step's screen from that step's params. onCreateView inflates the
 * GoalsCardBinding and keeps it, onViewCreated fills the title and question and wires back, menu
 * and continue, and onDestroyView drops the binding. The binding is the only state the fragment
 * keeps.
 */
package app.ui.listeners2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.callbacks2.DispatchClickListener2
import app.subscription.hold.SwitchClickListener
import app.ui.binding2.GoalsCardBinding
import base.BaseFragment
import com.dorrino.b2b.activity.TemplateActivity
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.paramsMapToString

/**
 * A template step (s59) with one written answer to the screen's question; continue
 * (DispatchClickListener2 kind 2) checks it and moves on by the template's type, the menu is
 * SwitchClickListener kind 21.
 */
class GoalsOptionsFragment : BaseFragment() {

    val logTag = LogHelper.makeLogTag(GoalsOptionsFragment::class.java)

    /**
     * Set only between onCreateView and onDestroyView; onViewCreated returns early when it is
     * null.
     */
    var binding: GoalsCardBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val screen = GoalsCardBinding.inflate(inflater, container, false)
        binding = screen
        return screen.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            val screen = binding ?: return
            // If the host is not a TemplateActivity, the cast throws; the catch below only logs
            // it, and the screen stays unfilled.
            val activity = activity as TemplateActivity
            // A shallow copy of the step's params, handed to the continue listener. A missing
            // template, an out-of-range step (getOrNull) or null params all give an empty map.
            val params = HashMap<String, Any>(activity.templateModel?.template?.getOrNull(activity.currentStep)?.params ?: hashMapOf<String, Any>())
            screen.titleText.text = activity.getScreenTitle()
            screen.questionText.text = paramsMapToString(params["s59_question"])
            screen.backButton.setOnClickListener { activity.onBackPressedDispatcher.onBackPressed() }
            screen.menuButton.setOnClickListener(SwitchClickListener(this, 21))
            // Continue gets the screen, the copied params, this fragment and the activity, with
            // kind 2.
            screen.continueButton.setOnClickListener(DispatchClickListener2(screen, params, this, activity, 2))
        } catch (e: Exception) {
            LogHelper.e(logTag, "exception in on view created", e)
        }
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }
}
