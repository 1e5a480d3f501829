/*
 * Shows the current step's title and one counter row built in code. counter lives on the fragment
 * rather than the view, so a rebuilt view shows the count it had. The row's taps go to
 * DispatchClickListener, and the row's text changes only when refreshCounter runs.
 */
package app.ui.listeners2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.callbacks2.DispatchClickListener
import app.ui.binding2.ResultScreenBinding
import base.BaseFragment
import com.dorrino.b2b.activity.TemplateActivity
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.paramsMapToString
import com.dorrino.b2b.widgets.QuicksandTextView

/**
 * A template step that counts: the step's title and the count as a row; a tap on the count raises
 * it by one (DispatchClickListener kind 22, then refreshCounter). Continue moves on.
 */
class GoalCounterFragment : BaseFragment() {

    val logTag = LogHelper.makeLogTag(GoalCounterFragment::class.java)

    var binding: ResultScreenBinding? = null

    /** The count shown. */
    var counter = 0

    /**
     * Held only while the view exists; while it is null, refreshCounter does nothing.
     */
    private var counterView: QuicksandTextView? = null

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
            // An empty map is used when there is no template or currentStep is out of range, so
            // the title lookup still runs.
            val params = activity.templateModel?.template?.getOrNull(activity.currentStep)?.params ?: hashMapOf<String, Any>()
            screen.titleText.text = paramsMapToString(params["title"])
            val row = QuicksandTextView(requireContext())
            row.setOnClickListener(DispatchClickListener(this, 22))
            screen.listContainer.addView(row)
            counterView = row
            // Called once here so the row shows the kept count before any tap; on first creation
            // that count is 0.
            refreshCounter()
            screen.backButton.setOnClickListener { activity.onBackPressedDispatcher.onBackPressed() }
            screen.continueButton.setOnClickListener { activity.goToNextScreen() }
        } catch (e: Exception) {
            LogHelper.e(logTag, "exception in on view created", e)
        }
    }

    override fun onDestroyView() {
        // Cleared before super, so a refresh that comes after the view is gone changes nothing.
        counterView = null
        binding = null
        super.onDestroyView()
    }

    /** Shows the current [counter]. */
    fun refreshCounter() {
        counterView?.text = counter.toString()
    }
}
