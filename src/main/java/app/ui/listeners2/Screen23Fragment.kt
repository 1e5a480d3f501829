/*
 * Builds a single-choice list from the current step's "s23_options" and highlights the tapped row.
 * The tap handler keeps the pick in selectedPosition and selectedRow, and continue hands this
 * fragment, a copy of the step's params and the activity to DispatchClickListener kind 2.
 */
package app.ui.listeners2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import app.tracker.view.DispatchClickListener
import app.ui.binding2.ItemInputBinding
import app.ui.binding2.ResultScreenBinding
import base.BaseFragment
import com.dorrino.b2b.R
import com.dorrino.b2b.activity.TemplateActivity
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.paramsMapToString

/**
 * A template step (s23) where the user picks one of the screen's options; continue (tracker
 * DispatchClickListener kind 2) needs a pick and hands it on as the template's list.
 */
class Screen23Fragment : BaseFragment() {

    val logTag = LogHelper.makeLogTag(Screen23Fragment::class.java)

    var binding: ResultScreenBinding? = null

    /** The screen's options. */
    var optionList: List<String> = emptyList()

    /** Index of the picked option; -1 while nothing is picked. */
    var selectedPosition = -1

    /**
     * The highlighted row, kept so the next tap can clear its background; it holds views, so it is
     * dropped with the view.
     */
    private var selectedRow: ItemInputBinding? = null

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
            // A copy of the step's params, so the listener gets its own map; a missing step gives
            // an empty map.
            val params = HashMap<String, Any>(activity.templateModel?.template?.getOrNull(activity.currentStep)?.params ?: hashMapOf<String, Any>())
            screen.titleText.text = paramsMapToString(params["s23_title"])
            // Each option is turned into text; a missing or non-list "s23_options" gives no rows
            // at all.
            optionList = (params["s23_options"] as? List<*>)?.map { paramsMapToString(it) } ?: emptyList()
            optionList.forEachIndexed { index, option ->
                val row = ItemInputBinding.inflate(layoutInflater, screen.listContainer, false)
                row.primaryText.text = option
                row.secondaryText.visibility = View.GONE
                row.editText.visibility = View.GONE
                row.clearIcon.visibility = View.GONE
                row.root.setOnClickListener {
                    // Clears the previous highlight before marking the new row; on the first tap
                    // selectedRow is null and nothing is cleared. For example, tapping row 2 and
                    // then row 0 leaves only row 0 blue and selectedPosition at 0.
                    selectedRow?.rowLayout?.setBackgroundResource(0)
                    selectedRow = row
                    selectedPosition = index
                    row.rowLayout.setBackgroundColor(ContextCompat.getColor(requireActivity(), R.color.app_blue))
                }
                screen.listContainer.addView(row.root)
            }
            screen.backButton.setOnClickListener { activity.onBackPressedDispatcher.onBackPressed() }
            screen.continueButton.setOnClickListener(DispatchClickListener(this, params, activity, 2))
        } catch (e: Exception) {
            LogHelper.e(logTag, "exception in on view created", e)
        }
    }

    override fun onDestroyView() {
        binding = null
        selectedRow = null
        super.onDestroyView()
    }
}
