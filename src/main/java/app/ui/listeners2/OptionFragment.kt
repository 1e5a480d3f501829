package app.ui.listeners2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import app.ui.binding2.RelativeRowBinding
import app.ui.binding2.ResultScreenBinding
import base.BaseFragment
import com.dorrino.b2b.R
import com.dorrino.b2b.activity.TemplateActivity
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.paramsMapToString
import com.dorrino.b2b.widgets.CustomActivity
import com.dorrino.b2b.widgets.QuicksandTextView
import kotlin.jvm.internal.Ref
import monetization.DialogActionListener

/**
 * A flow screen where the user ticks any of the screen's options ("options" param) as rows. The
 * option in the "exclusive_option" param excludes the others: ticking it clears every other row
 * (DialogActionListener kind 5), and ticking another row unticks it. Continue stores the ticked
 * texts as the template's "list" and moves on; with nothing ticked it shows the "error" text.
 */
class OptionFragment : BaseFragment() {

    val logTag: String = LogHelper.makeLogTag(OptionFragment::class.java)

    var binding: ResultScreenBinding? = null

    /** The rows of the ordinary options that are ticked, in the order they were ticked. */
    val selectedViews: ArrayList<View> = ArrayList()

    /** The texts of the ticked ordinary options, shared with the exclusive row's listener. */
    val selectedOptions: Ref.ObjectRef<HashSet<String>> = Ref.ObjectRef<HashSet<String>>().apply { element = HashSet() }

    /** The exclusive option's row; null when the screen has none. */
    var exclusiveRow: RelativeRowBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val screen = ResultScreenBinding.inflate(inflater, container, false)
        binding = screen
        return screen.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            val screen = binding ?: return
            val params = (activity as? TemplateActivity)?.collectParams() ?: hashMapOf()
            screen.titleText.text = paramsMapToString(params["title"])
            (params["options"] as? List<*>)?.forEach { option ->
                val row = layoutInflater.inflate(R.layout.template_option_row, screen.listContainer, false)
                val text = paramsMapToString(option)
                row.findViewById<QuicksandTextView>(R.id.optionText).text = text
                styleRow(row.findViewById(R.id.optionImageView), row.findViewById(R.id.optionText), false)
                row.setOnClickListener { toggleOption(row, text) }
                screen.listContainer.addView(row)
            }
            params["exclusive_option"]?.let { option ->
                val row = layoutInflater.inflate(R.layout.template_option_row, screen.listContainer, false) as RelativeLayout
                val icon = row.findViewById<AppCompatImageView>(R.id.optionImageView)
                val rowBinding = RelativeRowBinding(row, icon, icon, row.findViewById<QuicksandTextView>(R.id.optionText))
                rowBinding.include.text = paramsMapToString(option)
                row.tag = false
                deselectOption(rowBinding)
                row.setOnClickListener(DialogActionListener(rowBinding, this, selectedOptions, 5))
                exclusiveRow = rowBinding
                screen.listContainer.addView(row)
            }
            screen.backButton.setOnClickListener { activity?.onBackPressedDispatcher?.onBackPressed() }
            screen.continueButton.setOnClickListener { submit(paramsMapToString(params["error"])) }
        } catch (e: Exception) {
            LogHelper.e(logTag, "exception", e)
        }
    }

    override fun onDestroyView() {
        binding = null
        exclusiveRow = null
        selectedViews.clear()
        super.onDestroyView()
    }

    /** Ticks or unticks an ordinary option; ticking one unticks the exclusive option. */
    fun toggleOption(row: View, text: String) {
        val icon = row.findViewById<ImageView>(R.id.optionImageView)
        val label = row.findViewById<QuicksandTextView>(R.id.optionText)
        if (selectedViews.contains(row)) {
            selectedViews.remove(row)
            selectedOptions.element.remove(text)
            styleRow(icon, label, false)
        } else {
            selectedViews.add(row)
            selectedOptions.element.add(text)
            styleRow(icon, label, true)
            exclusiveRow?.let {
                if (it.optionLayout.tag == true) {
                    it.optionLayout.tag = false
                    deselectOption(it)
                }
            }
        }
    }

    /** Shows the exclusive option's row as ticked. */
    fun selectOption(row: RelativeRowBinding) {
        styleRow(row.dividerView as ImageView, row.include, true)
    }

    /** Shows the exclusive option's row as not ticked. */
    fun deselectOption(row: RelativeRowBinding) {
        styleRow(row.dividerView as ImageView, row.include, false)
    }

    /** The ticked icon, bold font and dark text for a ticked row; the empty box, medium font and grey text otherwise. */
    private fun styleRow(icon: ImageView, label: android.widget.TextView, selected: Boolean) {
        val context = requireActivity()
        icon.setImageDrawable(ContextCompat.getDrawable(context, if (selected) 2131231609 else 2131231611))
        (label as? QuicksandTextView)?.setFont(if (selected) "Quicksand-Bold.ttf" else "Quicksand-Medium.ttf")
        label.setTextColor(ContextCompat.getColor(context, if (selected) 2131100814 else 2131099914))
    }

    /** The ticked texts: the exclusive option alone when it is ticked, else the ordinary ones. */
    fun selection(): ArrayList<String> {
        val exclusive = exclusiveRow
        if (exclusive != null && exclusive.optionLayout.tag == true) return arrayListOf(exclusive.include.text.toString())
        return ArrayList(selectedOptions.element)
    }

    /** Stores the ticked texts as the template's "list" and moves on; with none, shows [error]. */
    fun submit(error: String) {
        val picked = selection()
        if (picked.isEmpty()) {
            Toast.makeText(requireContext(), error.ifEmpty { getString(R.string.empty_input_field) }, Toast.LENGTH_SHORT).show()
            return
        }
        (activity as? TemplateActivity)?.templateData?.set("list", picked)
        (activity as? CustomActivity)?.goToNextScreen()
    }
}
