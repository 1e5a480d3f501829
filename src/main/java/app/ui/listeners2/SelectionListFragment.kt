package app.ui.listeners2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import app.goals.firestore.FirestoreGoalsViewModel
import app.ui.binding2.SelectionListBinding
import base.BaseFragment
import com.dorrino.b2b.activity.TemplateActivity
import com.dorrino.b2b.utils.LogHelper
import com.google.android.material.chip.Chip

/**
 * The template screens on which the user ticks options from the template's "list": the options
 * show as chips, the done button keeps the ticked ones in the template's data and goes on.
 */
abstract class SelectionListFragment : BaseFragment() {
    val logTag: String = LogHelper.makeLogTag(this::class.java)

    var binding: SelectionListBinding? = null

    /** The goals view model shared with the host activity; created on first use. */
    val viewModel: Lazy<FirestoreGoalsViewModel> = activityViewModels()

    /** The template activity hosting this screen. */
    val act: TemplateActivity
        get() = requireActivity() as TemplateActivity

    /** True until the logged options were shown once. */
    var isFirstLoad = true

    protected var stepId: String? = null
    protected val selected = LinkedHashSet<String>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return SelectionListBinding.inflate(inflater, container, false).also { binding = it }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            binding?.run {
                content.heading.text = act.getScreenTitle()
                content.backButton.setOnClickListener { act.onBackPressedDispatcher.onBackPressed() }
                (act.extras["list"] as? ArrayList<*>)?.forEach { if (it is String) addOption(it) }
                doneButton.setOnClickListener {
                    act.extras["list"] = ArrayList(selected)
                    act.goToNextScreen()
                }
            }
        } catch (e: Exception) {
            LogHelper.e(logTag, "exception", e)
        }
    }

    override fun onDestroyView() {
        if (viewModel.isInitialized()) {
            viewModel.value.resetState.removeObservers(viewLifecycleOwner)
        }
        super.onDestroyView()
        binding = null
    }

    private fun addOption(option: String) {
        val group = binding?.options ?: return
        val chip = Chip(requireContext())
        chip.text = option
        chip.isCheckable = true
        chip.isChecked = option in selected
        chip.setOnCheckedChangeListener { _, checked -> if (checked) selected.add(option) else selected.remove(option) }
        group.addView(chip)
    }

    /** Shows the template's options and [ticked] again, with the selected ones ticked. */
    protected fun showOptions(ticked: Collection<String>) {
        binding?.options?.removeAllViews()
        val all = LinkedHashSet<String>()
        (act.extras["list"] as? ArrayList<*>)?.forEach { if (it is String) all.add(it) }
        all.addAll(ticked)
        all.forEach { addOption(it) }
    }
}
