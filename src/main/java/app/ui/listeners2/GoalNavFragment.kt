/*
 * Shows the current step's title and a column of texts, taken from its "content" list or, failing
 * that, from its single "description" value. Continue hands this fragment and the activity to
 * ClickDispatcher with kind 10. finishGoals sets the activity's openedFromGoals flag and then
 * calls returnToGoals.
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
 * The goal step that closes a template opened from the goals screen: the step's title and texts; continue (ClickDispatcher kind 10) finishes the goals flow or goes back.
 */
class GoalNavFragment : BaseFragment() {

    val logTag = LogHelper.makeLogTag(GoalNavFragment::class.java)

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
            // Unchecked cast: a null or other host throws, and the catch below logs it.
            val activity = activity as TemplateActivity
            val screenModel = activity.templateModel?.template?.getOrNull(activity.currentStep)
            val params = screenModel?.params ?: hashMapOf<String, Any>()
            screen.titleText.text = paramsMapToString(params["title"])
            // as? binds tighter than ?:, so a "content" that is not a list falls back to
            // "description"; if both are missing the list is empty and no rows are added.
            val texts = params["content"] as? List<*> ?: listOfNotNull(params["description"])
            texts.forEach { text ->
                screen.listContainer.addView(QuicksandTextView(requireContext()).apply { this.text = paramsMapToString(text) })
            }
            screen.backButton.setOnClickListener { activity.onBackPressedDispatcher.onBackPressed() }
            // Continue takes no action here itself; what happens is decided by the dispatcher for
            // kind 10.
            screen.continueButton.setOnClickListener(app.callbacks2.ClickDispatcher(10, this, activity))
        } catch (e: Exception) {
            LogHelper.e(logTag, "exception in on view created", e)
        }
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    /** Ends the template and returns to the goals screen. */
    fun finishGoals() {
        // Unchecked cast; calling this while detached or from another host throws, and nothing
        // catches it here.
        val activity = activity as TemplateActivity
        activity.openedFromGoals = true
        activity.returnToGoals()
    }
}
