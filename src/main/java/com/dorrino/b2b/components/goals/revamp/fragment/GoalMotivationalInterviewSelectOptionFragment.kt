/*
 * Shows one tappable row for each entry in the shared view model's obstacleSteps and keeps at most
 * one row marked as selected. onViewCreated builds the rows, preselects the row whose text equals
 * goalTitle, and wires the continue and back controls. onOptionClick then moves the selection by
 * restyling the previously selected row and recording the new one. selectedOption and
 * selectedBinding hold the current choice between clicks, so they must always change together.
 */
package com.dorrino.b2b.components.goals.revamp.fragment

import androidx.core.content.ContextCompat
import app.ui.binding2.TaggedPanelBinding
import itembinding.ListItem
import goals.revamp.coroutines.GoalMotivationalInterviewViewModel
import android.widget.TextView
import app.callbacks2.ClickDispatcher9
import app.ui.listeners2.DispatchClickListener

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels

import com.dorrino.b2b.R
import com.dorrino.b2b.utils.InsetType
import com.dorrino.b2b.utils.InsetsUtils

class GoalMotivationalInterviewSelectOptionFragment : Fragment() {
    /**
     * The view model is scoped to the activity, so this page and the other interview pages share
     * the same instance.
     */
    val viewModel: GoalMotivationalInterviewViewModel by activityViewModels()
    /**
     * Text of the chosen row, or null until a row is preselected or tapped.
     */
    var selectedOption: String? = null
    /**
     * Binding of the row now shown as selected, kept so that the next click can restore its
     * unselected look.
     */
    private var selectedBinding: ListItem? = null
    private lateinit var binding: TaggedPanelBinding
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = TaggedPanelBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        // Tags the shared view model with this page each time the view is built.
        viewModel.source = "mi_page_3"

        InsetsUtils.setAndroid15Padding(binding.container, listOf(InsetType.InsetTop), handleKeyboardInsets = false)
        InsetsUtils.setAndroid15Padding(binding.contentLayout, listOf(InsetType.InsetBottom), handleKeyboardInsets = true)

        // Drops any binding left from an earlier view, whose rows are no longer on screen, before
        // the rows are rebuilt.
        selectedBinding = null

        // One selectable row per option; the option matching the current goal title starts selected
        viewModel.obstacleSteps.forEach { option ->
            val optionBinding = ListItem.inflate(layoutInflater)
            optionBinding.textView.text = option
            optionBinding.iconView.apply {
                setImageResource(R.drawable.ic_option_unselected)
                imageTintList = ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.disabledButtonColor))
            }
            optionBinding.root.setOnClickListener { onOptionClick(option, optionBinding) }
            if (viewModel.goalTitle == option) {
                optionBinding.iconView.setImageResource(R.drawable.ic_option_selected)
                // Clearing the tint lets the selected drawable show its own colours instead of the
                // grey used for unselected rows.
                optionBinding.iconView.imageTintList = null
                selectedOption = option
                selectedBinding = optionBinding
            }
            (binding.labelFifth as ViewGroup).addView(optionBinding.root) // Add the final view to the container
        }

        // Continue (DispatchClickListener 5): nothing is saved and the step does not advance until
        // an option has been selected.
        (binding.labelFirst as View).setOnClickListener(DispatchClickListener(this, 5))

        // Back (ClickDispatcher9 27).
        (binding.labelFourth as View).setOnClickListener(ClickDispatcher9(this, 27))

        (binding.labelSecond as TextView).text = viewModel.sessionId
    }

    /**
     * Moves the selection. For example, with row A selected, tapping row B greys A's icon,
     * highlights B's, and stores B's text and binding. Tapping the row that is already selected
     * greys and then re-highlights the same icon, so it stays selected.
     */
    private fun onOptionClick(option: String, optionBinding: ListItem) {
        selectedBinding?.let {
            it.iconView.apply {
                setImageResource(R.drawable.ic_option_unselected)
                imageTintList = ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.disabledButtonColor))
            }
        }

        optionBinding.iconView.apply {
            setImageResource(R.drawable.ic_option_selected)
            imageTintList = null
        }
        
        selectedOption = option
        selectedBinding = optionBinding
    }
}
