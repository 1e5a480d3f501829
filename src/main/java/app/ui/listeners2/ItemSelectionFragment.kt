package app.ui.listeners2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.binding.LayoutBinding
import app.callbacks2.MultiClickListener5
import app.callbacks2.SwitchClickListener2
import app.subscription.hold.ClickActionListener
import app.ui.binding2.ItemInputBinding
import app.ui.binding2.ResultScreenBinding
import base.BaseFragment
import com.dorrino.b2b.R
import com.dorrino.b2b.activity.TemplateActivity
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.paramsMapToString

/**
 * A template screen where the user picks one option: the screen's options (its "options" param)
 * as rows, the picked row highlighted (MultiClickListener5 kind 6). Continue stores the pick as the
 * template's "list" and moves on (ClickActionListener kind 9); with nothing picked it shows the
 * screen's error text.
 */
class ItemSelectionFragment : BaseFragment() {

    val logTag = LogHelper.makeLogTag(ItemSelectionFragment::class.java)

    var binding: ResultScreenBinding? = null

    /** The highlighted row. */
    var selectedRow: ItemInputBinding? = null

    /** The picked option's text; null until one is picked. */
    val selectedOption: String? get() = selectedRow?.primaryText?.text?.toString()

    /** Shown when continue is tapped without a pick; "" uses the default text. */
    var emptySelectionMessage = ""

    /** A row given from outside (its view and text), and its text. */
    var rowBinding: Pair<View, TextView>? = null
    var selectedText: String? = null

    private fun act() = activity as TemplateActivity

    /** The params of the template's current screen. */
    fun currentParams(): HashMap<String, Any> = act().templateModel?.template?.getOrNull(act().currentStep)?.params ?: hashMapOf()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val screen = ResultScreenBinding.inflate(inflater, container, false)
        binding = screen
        return screen.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            val screen = binding ?: return
            val params = currentParams()
            screen.titleText.text = paramsMapToString(params["title"])
            emptySelectionMessage = paramsMapToString(params["error"])
            val slug = act().templateModel?.template?.getOrNull(act().currentStep)?.slug ?: ""
            (params["options"] as? List<*>)?.forEach { option ->
                val row = ItemInputBinding.inflate(layoutInflater, screen.listContainer, false)
                row.primaryText.text = paramsMapToString(option)
                row.secondaryText.visibility = View.GONE
                row.editText.visibility = View.GONE
                row.clearIcon.visibility = View.GONE
                row.root.setOnClickListener(MultiClickListener5(6, this, row))
                screen.listContainer.addView(row.root)
            }
            screen.backButton.setOnClickListener(SwitchClickListener2(this, 25))
            screen.continueButton.setOnClickListener(ClickActionListener(9, this, slug))
        } catch (e: Exception) {
            LogHelper.e(logTag, "exception", e)
        }
    }

    override fun onDestroyView() {
        binding = null
        selectedRow = null
        super.onDestroyView()
    }

    /** Takes [row] (a view and its text) as the picked row and highlights it. */
    fun bindRow(row: LayoutBinding) {
        val text = row.second as? TextView ?: return
        rowBinding?.first?.setBackgroundResource(0)
        rowBinding = Pair(row.root, text)
        row.root.setBackgroundColor(ContextCompat.getColor(requireActivity(), R.color.app_blue))
    }
}
