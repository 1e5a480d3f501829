package app.ui.listeners2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.binding2.ResultScreenBinding
import base.BaseFragment
import com.dorrino.b2b.activity.TemplateActivity
import com.dorrino.b2b.model.ScreenResult31Model
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.widgets.QuicksandTextView

/**
 * One saved result of the similarities step, opened from its timeline (ScreenResult76Adapter, which
 * puts the result in the template's map under "data"): the person's name and the similarities
 * picked. Back and continue return to the timeline.
 */
class GoalReviewFragment2 : BaseFragment() {

    val logTag = LogHelper.makeLogTag(GoalReviewFragment2::class.java)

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
            val result = activity.map["data"] as? ScreenResult31Model
            screen.titleText.text = activity.getScreenTitle()
            if (result != null) {
                addRow("Name of the person", result.name)
                addRow("Similarities", result.selection)
            }
            screen.backButton.setOnClickListener { activity.onBackPressedDispatcher.onBackPressed() }
            screen.continueButton.setOnClickListener { activity.onBackPressedDispatcher.onBackPressed() }
        } catch (e: Exception) {
            LogHelper.e(logTag, "exception in on view created", e)
        }
    }

    /** Adds a [label] row and its [value] row to the screen. */
    fun addRow(label: String, value: String?) {
        val container = binding?.listContainer ?: return
        container.addView(QuicksandTextView(requireContext()).apply { text = label })
        container.addView(QuicksandTextView(requireContext()).apply { text = value ?: "" })
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }
}
