package app.ui.listeners2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.binding2.SelectionListBinding
import base.BaseFragment
import com.dorrino.b2b.activity.TemplateActivity
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.paramsMapToList
import com.dorrino.b2b.utils.paramsMapToString
import com.google.android.material.chip.Chip

/**
 * The s60 template screen: the user ticks the options that apply to them (the options come from
 * the screen's params, with the items the user wrote on the screen before) and confirms the
 * choice; the ticked values go on to the next screens as the user's list.
 */
class ConfirmFragment : BaseFragment() {
    val logTag: String = LogHelper.makeLogTag(ConfirmFragment::class.java)

    var binding: SelectionListBinding? = null

    /** The header holding the more (menu) button; null while the view is gone. */
    val iconHolder: SelectionListBinding?
        get() = binding

    private val options = ArrayList<String>()
    private val selected = LinkedHashSet<String>()

    /** Set once the user confirmed the ticked values. */
    var isConfirmed = false
        private set

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return SelectionListBinding.inflate(inflater, container, false).also { binding = it }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            val host = requireActivity() as TemplateActivity
            val screen = host.templateModel?.template?.getOrNull(host.currentStep)
            val params = screen?.params ?: HashMap()
            options.clear()
            options.addAll(params["s60_options"].paramsMapToList())
            (host.templateData["list"] as? ArrayList<*>)?.forEach { if (it is String && it !in options) options.add(it) }
            binding?.run {
                content.heading.text = host.getScreenTitle()
                content.backButton.setOnClickListener { host.onBackPressedDispatcher.onBackPressed() }
                title.text = params["s60_heading"].paramsMapToString()
                this@ConfirmFragment.options.forEach { option ->
                    val chip = Chip(requireContext())
                    chip.text = option
                    chip.isCheckable = true
                    chip.isChecked = option in selected
                    chip.setOnCheckedChangeListener { _, checked ->
                        if (checked) selected.add(option) else selected.remove(option)
                        setConfirmationState(false)
                    }
                    this.options.addView(chip)
                }
                doneButton.setOnClickListener { confirmSelection(true) }
            }
        } catch (e: Exception) {
            LogHelper.e(logTag, "exception", e)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /** The ticked values, in the order of the options. */
    fun getSelectedValues(): ArrayList<String> = ArrayList(options.filter { it in selected })

    /** The user's list as the next screens read it: the ticked values. */
    fun getUserList(): ArrayList<String> = getSelectedValues()

    fun setConfirmationState(confirmed: Boolean) {
        isConfirmed = confirmed
        binding?.doneButton?.isSelected = confirmed
    }

    /** Confirms (or withdraws) the ticked values; a confirmed choice is kept at once. */
    fun confirmSelection(confirmed: Boolean) {
        setConfirmationState(confirmed)
        if (confirmed) saveData()
    }

    /** Keeps the ticked values in the template's data for the screens that follow. */
    fun saveData() {
        val host = activity as? TemplateActivity ?: return
        host.templateData["s60_user_list"] = getUserList()
        host.templateData["list"] = getUserList()
    }

    /** Unticks everything, as when the screen is left for the next one. */
    fun clearState() {
        selected.clear()
        setConfirmationState(false)
        binding?.options?.clearCheck()
    }
}
