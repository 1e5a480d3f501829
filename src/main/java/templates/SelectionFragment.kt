/*
 * Builds one checkable chip per string in the activity's extras "list" and keeps the ticked
 * options in a holder that the fragment owns and hands to the done button's ClickDispatcher. Any
 * error while building the screen is logged instead of thrown.
 */
package templates

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.binding2.SelectionListBinding
import app.ui.callbacks.ClickDispatcher
import base.BaseFragment
import com.dorrino.b2b.activity.TemplateActivity
import com.dorrino.b2b.utils.LogHelper
import com.google.android.material.chip.Chip
import kotlin.jvm.internal.Ref

/**
 * A template screen on which the user ticks one or two of the template's options (its "list");
 * done (ClickDispatcher kind 7) checks the count and keeps the ticked ones as the new list.
 */
class SelectionFragment : BaseFragment() {
    val logTag: String = LogHelper.makeLogTag(SelectionFragment::class.java)

    var binding: SelectionListBinding? = null

    /** The ticked options, in the order they were ticked. */
    private val checked = Ref.ObjectRef<ArrayList<String>>().apply { element = ArrayList() }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return SelectionListBinding.inflate(inflater, container, false).also { binding = it }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            val act = requireActivity() as TemplateActivity
            binding?.run {
                content.heading.text = act.getScreenTitle()
                content.backButton.setOnClickListener { act.onBackPressedDispatcher.onBackPressed() }
                (act.extras["list"] as? List<*>)?.forEach { option ->
                    if (option !is String) return@forEach
                    val chip = Chip(requireContext())
                    chip.text = option
                    chip.isCheckable = true
                    // The tick is restored before the listener is attached, so restoring it does
                    // not add the option a second time.
                    chip.isChecked = option in checked.element
                    chip.setOnCheckedChangeListener { _, isChecked ->
                        if (isChecked) checked.element.add(option) else checked.element.remove(option)
                    }
                    options.addView(chip)
                }
                // The same holder object goes to the dispatcher, not a copy of its list, so ticks
                // made after this line are included.
                doneButton.setOnClickListener(ClickDispatcher(7, checked, this@SelectionFragment))
            }
        } catch (e: Exception) {
            LogHelper.e(logTag, "exception", e)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Only the views are dropped; the ticked options stay in the fragment, which lets a
        // rebuilt view restore them at the isChecked line.
        binding = null
    }
}
