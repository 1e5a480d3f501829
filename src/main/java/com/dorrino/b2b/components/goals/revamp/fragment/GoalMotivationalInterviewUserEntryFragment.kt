/*
 * Shows a free-text goal entry screen backed by the activity-scoped
 * GoalMotivationalInterviewViewModel, so its values are shared with the other fragments of the
 * same activity. onCreateView inflates the binding, which onViewCreated needs. onViewCreated then
 * tags the view model source, applies insets, wires the text watcher and click listeners, prefills
 * the entry from the view model, fills the chip group from a string array and shows sessionId as
 * the question. The hint's visibility follows whether the entry is empty, both while typing and on
 * prefill.
 */
package com.dorrino.b2b.components.goals.revamp.fragment

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import app.ui.binding2.GoalMotivationalInterviewUserEntryBinding
import com.dorrino.b2b.R
import com.dorrino.b2b.utils.InsetType
import com.dorrino.b2b.utils.InsetsUtils
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.ChipUtils
import app.callbacks2.DispatchClickListener
import app.subscription.hold.SwitchClickListener
import goals.revamp.coroutines.GoalMotivationalInterviewViewModel

class GoalMotivationalInterviewUserEntryFragment : Fragment() {

    /**
     * Scoped to the host activity, so goalId, sessionId and source are the same instance's values
     * that other fragments of that activity read and write.
     */
    val viewModel: GoalMotivationalInterviewViewModel by activityViewModels()
    lateinit var binding: GoalMotivationalInterviewUserEntryBinding
    val logTag = LogHelper.makeLogTag("GMIUserEntryFragment")

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View {
        binding = GoalMotivationalInterviewUserEntryBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Assigned on every view creation, so coming back to this screen resets source to this
        // page's value.
        viewModel.source = "mi_page_4"
        InsetsUtils.setAndroid15Padding(binding.clHeader, listOf(InsetType.InsetTop), handleKeyboardInsets = false)
        InsetsUtils.setAndroid15Margin(binding.tvCta, listOf(InsetType.InsetBottom))

        binding.etUserEntry.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The hint is shown only while the entry is empty
                binding.tvHint.visibility = if (s?.isEmpty() == true) View.VISIBLE else View.GONE
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })

        // Continue (DispatchClickListener 27): non-blank text is kept and the plan start date
        // screen follows.
        binding.tvCta.setOnClickListener(DispatchClickListener(this, 27))

        // A null or blank goalId leaves the entry empty. The watcher is already attached, so
        // setText also fires onTextChanged, which keeps the hint hidden for the non-empty value.
        viewModel.goalId?.takeIf { it.isNotBlank() }?.let {
            binding.tvHint.visibility = View.GONE

            binding.etUserEntry.setText(it)
        }

        binding.ivBack.setOnClickListener(SwitchClickListener(this, 24))
        val options = resources.getStringArray(R.array.goal_chip_predefined_options)
        // Each option is built on its own, so a chip that throws is logged and skipped while the
        // rest are still added. This includes a null from getTemplateActivityChip failing the !!
        // check.
        options.forEach {
            if (it != null) {
                try {
                    val chip = ChipUtils().getTemplateActivityChip(requireActivity(), it, binding.chipGroup, null, null)
                    binding.chipGroup.addView(chip!!)
                } catch (e: Exception) {
                    LogHelper.e(logTag, e)
                }
            }
        }
        // A null sessionId shows as empty text.
        binding.tvQuestion.text = viewModel.sessionId
    }
}
