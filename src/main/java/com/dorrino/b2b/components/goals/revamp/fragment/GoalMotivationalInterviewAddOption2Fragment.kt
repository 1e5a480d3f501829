package com.dorrino.b2b.components.goals.revamp.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import app.country.binding.ListItem
import app.ui.binding2.GoalMiAddOptionBinding
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.widgets.QuicksandTextView
import goals.revamp.coroutines.GoalMotivationalInterviewViewModel

/**
 * Motivational interview page where the user types, one by one, the steps the user will take against those obstacles (the view model's obstacleSteps; the CTA hands them on through DispatchClickListenerTwo kind 3).
 * Each added text shows as a row whose icon removes it again.
 */
class GoalMotivationalInterviewAddOption2Fragment : Fragment() {

    val logTag = LogHelper.makeLogTag("GMIAddOption2Fragment")

    /** Scoped to the activity, shared with the other interview pages. */
    val viewModel: GoalMotivationalInterviewViewModel by activityViewModels()

    lateinit var binding: GoalMiAddOptionBinding

    /** The texts added on this page, in the order they were added. */
    val addedItems = ArrayList<String>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = GoalMiAddOptionBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.source = "mi_page_2"
        binding.tvQuestion.text = viewModel.sessionId
        // Texts saved on an earlier visit come back as rows.
        addedItems.clear()
        viewModel.obstacleSteps.forEach { addRow(it) }
        binding.etOption.setOnEditorActionListener(app.goals.ImeEnterKeyListener(this))
        binding.ivAdd.setOnClickListener { addItemFromInput() }
        binding.ivBack.setOnClickListener { requireActivity().onBackPressedDispatcher.onBackPressed() }
        binding.tvCta.setOnClickListener(app.ui.listeners2.DispatchClickListenerTwo(this, 3))
    }

    /** Adds the typed text as a row and clears the field; blank or already added text is not added. */
    fun addItemFromInput() {
        val text = binding.etOption.text?.toString()?.trim() ?: ""
        if (text.isEmpty()) {
            Toast.makeText(requireContext(), "Please write something", Toast.LENGTH_SHORT).show()
            return
        }
        if (!addedItems.contains(text)) addRow(text)
        binding.etOption.setText("")
    }

    private fun addRow(text: String) {
        try {
            val row = ListItem.inflateItem(layoutInflater)
            (row.mimeType as QuicksandTextView).text = text
            (row.action as View).setOnClickListener(View.OnClickListener { binding.linearLayout.removeView(row.root); addedItems.remove(text) })
            binding.linearLayout.addView(row.root)
            addedItems.add(text)
        } catch (e: Exception) {
            LogHelper.e(logTag, e)
        }
    }
}
