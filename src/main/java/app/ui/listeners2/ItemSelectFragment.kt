package app.ui.listeners2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import app.ui.binding2.ItemSelectBinding
import base.BaseFragment
import com.dorrino.b2b.activity.TemplateActivity
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.paramsMapToString
import com.google.android.material.chip.Chip
import rows.ListRow

/**
 * A template screen on which the user names three things, typing them or filling the field in
 * focus ([textView]) from the suggestions (ClickActionListener's pick case, which refuses a
 * suggestion already picked). Done keeps the three answers in the template's "list".
 */
class ItemSelectFragment : BaseFragment() {
    val logTag: String = LogHelper.makeLogTag(ItemSelectFragment::class.java)

    var binding: ItemSelectBinding? = null

    /** The answer field a picked suggestion goes into: the one focused last. */
    var textView: TextView? = null

    private val act: TemplateActivity
        get() = requireActivity() as TemplateActivity

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ItemSelectBinding.inflate(inflater, container, false).also { binding = it }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            val b = binding ?: return
            val screen = act.templateModel?.template?.getOrNull(act.currentStep)
            val slug = screen?.slug ?: ""
            b.heading.text = screen?.params?.get("${slug}_heading").paramsMapToString()
            val fields = listOf<EditText>(b.firstField, b.secondField, b.thirdField)
            textView = b.firstField
            fields.forEach { field ->
                field.setOnFocusChangeListener { v, hasFocus -> if (hasFocus) textView = v as TextView }
            }
            (act.extras["list"] as? List<*>)?.forEach { if (it is String) addSuggestion(it) }
            b.doneButton.setOnClickListener {
                act.extras["list"] = ArrayList(fields.map { it.text.toString().trim() })
                act.goToNextScreen()
            }
            onSelectionChanged()
        } catch (e: Exception) {
            LogHelper.e(logTag, "exception", e)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
        textView = null
    }

    private fun addSuggestion(value: String) {
        val group = binding?.optionsLayout ?: return
        val chip = Chip(requireContext())
        chip.text = value
        chip.setOnClickListener(ClickActionListener(this, ListRow(0, chip, chip), value))
        group.addView(chip)
    }

    /** Done is enabled once all three fields hold an answer. */
    fun onSelectionChanged() {
        val b = binding ?: return
        b.doneButton.isEnabled = listOf(b.firstField, b.secondField, b.thirdField).all { !it.text.isNullOrBlank() }
    }
}
