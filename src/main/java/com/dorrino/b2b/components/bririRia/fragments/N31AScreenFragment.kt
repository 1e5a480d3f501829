package com.dorrino.b2b.components.bririRia.fragments

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import app.bririria.viewmodel.ActivityViewModel
import app.callbacks.ClickRouter
import app.ui.listeners2.DateSetListener
import app.ui.listeners2.PlaceholderVisibilityWatcher
import com.dorrino.b2b.utils.LogHelper
import com.google.android.material.chip.Chip
import screens.BaseScreenFragment
import java.util.Calendar

/**
 * The N31A step of a dynamic activity: a written answer (its placeholder hides once something is
 * typed, PlaceholderVisibilityWatcher), with support text and help chips that the header folds
 * open and shut (ClickRouter(21, this, null)); a chip adds its text to the answer. The answer and
 * its time (picked date then time, DateSetListener) are saved with the step.
 */
class N31AScreenFragment : BaseScreenFragment() {

    val logTag: String = LogHelper.makeLogTag("N31AScreenFragment")

    val viewModel: ActivityViewModel by activityViewModels()

    lateinit var binding: N31AScreenBinding

    /** The date and time of the answer. */
    val selectedTime: Calendar = Calendar.getInstance()

    /** Which of the foldable parts the step has. */
    var hasSupportText = false
    var hasHelpChips = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = N31AScreenBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            val screenData = viewModel.getScreenData(
                slug = arguments?.getString("slug"),
                position = arguments?.getInt("position", -1)
            )
            presenter?.setHeading(screenData?.get("heading") as? String)
            binding.titleText.text = screenData?.get("title") as? String
            binding.placeholderView.text = screenData?.get("placeholder") as? String
            val supportText = screenData?.get("support_text") as? String
            hasSupportText = !supportText.isNullOrBlank()
            binding.supportText.text = supportText
            binding.supportText.visibility = if (hasSupportText) View.VISIBLE else View.GONE
            val chips = (screenData?.get("help_chips") as? List<*>).orEmpty().mapNotNull { it as? String }
            hasHelpChips = chips.isNotEmpty()
            chips.forEach { text ->
                val chip = Chip(requireContext())
                chip.text = text
                chip.setOnClickListener { binding.input.append(if (binding.input.text.isNullOrBlank()) text else " $text") }
                binding.helpChips.addView(chip)
            }
            binding.helpChips.visibility = if (hasHelpChips) View.VISIBLE else View.GONE
            binding.header.setOnClickListener(ClickRouter(21, this, null))
            binding.input.addTextChangedListener(PlaceholderVisibilityWatcher(this))
            binding.dateLabel.setOnClickListener { pickDateAndTime() }
        } catch (e: Exception) {
            LogHelper.e(logTag, e)
        }
    }

    /** Opens the date picker; the time picker follows once a date is set. */
    fun pickDateAndTime() {
        val timePicker = TimePickerDialog(requireContext(), { _, hour, minute ->
            selectedTime.set(Calendar.HOUR_OF_DAY, hour)
            selectedTime.set(Calendar.MINUTE, minute)
            binding.dateLabel.text = viewModel.util.formatDate(selectedTime.timeInMillis, "dd MMM, hh:mm a")
        }, selectedTime.get(Calendar.HOUR_OF_DAY), selectedTime.get(Calendar.MINUTE), false)
        DatePickerDialog(
            requireContext(), DateSetListener(this, timePicker, 1),
            selectedTime.get(Calendar.YEAR), selectedTime.get(Calendar.MONTH), selectedTime.get(Calendar.DAY_OF_MONTH)
        ).show()
    }

    /** Saves the answer with its time and moves on. */
    override fun onButton1Click() {
        try {
            val screenId = arguments?.getString("screenId")
            viewModel.saveScreenData(
                arguments?.getString("slug"),
                screenId,
                hashMapOf<String, Any?>(
                    "n31a_text_$screenId" to binding.input.text?.toString().orEmpty(),
                    "date" to selectedTime.timeInMillis
                ),
                false
            )
            presenter?.goToNextScreen(true)
        } catch (e: Exception) {
            LogHelper.e(logTag, e)
        }
    }
}
