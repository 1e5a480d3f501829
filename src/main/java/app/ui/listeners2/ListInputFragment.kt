package app.ui.listeners2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.listeners4.ActionClickListener3
import app.ui.binding2.ItemInputBinding
import app.ui.binding2.ResultScreenBinding
import base.BaseFragment
import com.dorrino.b2b.activity.TemplateActivity
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.paramsMapToString

/**
 * A template step (s10) in two parts: first the user picks one of the "do" options, then one of
 * the "don't" options (ActionClickListener3 kind 9 highlights the pick of the list shown).
 * Continue (DispatchingClickListener kind 0) keeps the first pick and shows the second list, then
 * hands both picks on.
 */
class ListInputFragment : BaseFragment() {

    val logTag = LogHelper.makeLogTag(ListInputFragment::class.java)

    var binding: ResultScreenBinding? = null

    /** The screen's heading. */
    val heading: ResultScreenBinding? get() = binding

    /** 0 while the first list shows, 1 for the second. */
    var step = 0
    val position: Int get() = step
    val pageIndex: Int get() = step

    /** The picks of both lists, in order. */
    var items = ArrayList<String>()

    /** The options of the two lists. */
    var firstSlot: List<String> = emptyList()
    var secondSlot: List<String> = emptyList()

    /** The highlighted row of each list. */
    var selectedRow0: ItemInputBinding? = null
    var selectedRow1: ItemInputBinding? = null
    val firstInput: ItemInputBinding? get() = selectedRow0
    val secondInput: ItemInputBinding? get() = selectedRow1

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
            val params = HashMap<String, Any?>(activity.templateModel?.template?.getOrNull(activity.currentStep)?.params ?: hashMapOf<String, Any?>())
            screen.headingText.text = paramsMapToString(params["s10_dos_heading"])
            firstSlot = (params["s10_dos"] as? List<*>)?.map { paramsMapToString(it) } ?: emptyList()
            secondSlot = (params["s10_donts"] as? List<*>)?.map { paramsMapToString(it) } ?: emptyList()
            updateItems(firstSlot, secondSlot)
            screen.backButton.setOnClickListener {
                if (step == 1) {
                    step = 0
                    screen.headingText.text = paramsMapToString(params["s10_dos_heading"])
                    updateItems(firstSlot, secondSlot)
                } else activity.onBackPressedDispatcher.onBackPressed()
            }
            screen.continueButton.setOnClickListener(DispatchingClickListener(this, params, activity, 0))
        } catch (e: Exception) {
            LogHelper.e(logTag, "exception in on view created", e)
        }
    }

    override fun onDestroyView() {
        binding = null
        selectedRow0 = null
        selectedRow1 = null
        super.onDestroyView()
    }

    /** Shows the list of the current step: [first] for step 0, [second] for step 1. */
    fun updateItems(first: List<String>, second: List<String>) {
        val rows = binding?.listContainer ?: return
        rows.removeAllViews()
        if (step == 0) selectedRow0 = null else selectedRow1 = null
        (if (step == 0) first else second).forEach { option ->
            val row = ItemInputBinding.inflate(layoutInflater, rows, false)
            row.valueText.text = option
            row.labelText.visibility = View.GONE
            row.editText.visibility = View.GONE
            row.clearIcon.visibility = View.GONE
            row.root.setOnClickListener(ActionClickListener3(9, this, row))
            rows.addView(row.root)
        }
    }
}
