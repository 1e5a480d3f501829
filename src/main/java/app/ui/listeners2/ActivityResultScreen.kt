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
 * A template screen on which the user ticks what they volunteer to do (result_25). On the first
 * load the options already logged for the step are ticked; the ticked list is saved to the
 * template's data under the goal and the template goes on. A save that arrives while the screen is
 * paused waits ([pendingFlag]) for the goal's logs.
 */
class ActivityResultScreen : BaseFragment() {
    val logTag: String = LogHelper.makeLogTag(ActivityResultScreen::class.java)

    var binding: SelectionListBinding? = null

    /** The goals view model shared with the host activity; created on first use. */
    val viewModel: Lazy<FirestoreGoalsViewModel> = activityViewModels()

    /** The template activity hosting this screen. */
    val act: TemplateActivity
        get() = requireActivity() as TemplateActivity

    /** True until the logged options were shown once. */
    var isFirstLoad = true

    /** Set while a save waits for the goal's logs. */
    var pendingFlag = false

    private var stepId: String? = null
    private val selected = LinkedHashSet<String>()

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

    /**
     * Shows the step's logged result: its values (when it is a list) are ticked, and the logged
     * result itself is kept for the screens that follow.
     */
    fun updateStep(stepId: String, selectedOptions: Any?) {
        this.stepId = stepId
        if (selectedOptions != null) act.extras["${stepId}_logged"] = selectedOptions
        val values = selectedOptions as? Collection<*> ?: emptyList<Any?>()
        values.forEach { if (it is String) selected.add(it) }
        binding?.options?.removeAllViews()
        val all = LinkedHashSet<String>()
        (act.extras["list"] as? ArrayList<*>)?.forEach { if (it is String) all.add(it) }
        all.addAll(selected)
        all.forEach { addOption(it) }
    }

    /** Keeps [result] in the template's data as the screen's result for [goalId], and goes on. */
    fun saveResult(goalId: String, result: Any) {
        pendingFlag = false
        act.extras["list"] = ArrayList(selected)
        act.extras["result_25"] = result
        act.extras["${goalId}_result_25"] = result
        act.dismissProgress()
        act.goToNextScreen()
    }
}
