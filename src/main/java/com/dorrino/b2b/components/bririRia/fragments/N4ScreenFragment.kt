package com.dorrino.b2b.components.bririRia.fragments

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import app.bririria.viewmodel.ActivityViewModel
import app.callbacks6.TimePickerListener
import app.ui.callbacks.DispatchingDateSetListener
import app.ui.callbacks.ViewClickHandler
import com.dorrino.b2b.utils.LogHelper
import screens.BaseScreenFragment
import java.time.LocalDateTime
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

/**
 * The N4 step of a dynamic activity: when the entry happened (date then time, through
 * DispatchingDateSetListener and TimePickerListener) and the step's text in two sections that the
 * header folds open and shut (ViewClickHandler(this, 19)); the time is saved with the step.
 */
class N4ScreenFragment : BaseScreenFragment() {

    val logTag: String = LogHelper.makeLogTag("N4ScreenFragment")

    val viewModel: ActivityViewModel by activityViewModels()

    var binding: N4ScreenBinding? = null

    /** The date and time of the entry. */
    val calendar: Calendar = Calendar.getInstance()

    /** The date and time as shown ("12th Mar, 09:30 AM"). */
    var dateString: String = ""

    /** Which of the two text sections the step has. */
    var showFirstSection = false
    var showSecondSection = false

    /** The device's offset from UTC, for showing the picked time. */
    val zoneOffset: ZoneOffset
        get() = ZoneOffset.ofTotalSeconds(TimeZone.getDefault().getOffset(calendar.timeInMillis) / 1000)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = N4ScreenBinding.inflate(inflater)
        binding = view
        return view.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            val screenData = viewModel.getScreenData(
                slug = arguments?.getString("slug"),
                position = arguments?.getInt("position", -1)
            )
            presenter?.setHeading(screenData?.get("heading") as? String)
            val binding = binding ?: return
            binding.titleText.text = screenData?.get("title") as? String
            val first = screenData?.get("first_section") as? String
            val second = screenData?.get("second_section") as? String
            showFirstSection = !first.isNullOrBlank()
            showSecondSection = !second.isNullOrBlank()
            binding.firstSection.text = first
            binding.secondSection.text = second
            binding.firstSection.visibility = if (showFirstSection) View.VISIBLE else View.GONE
            binding.secondSection.visibility = if (showSecondSection) View.VISIBLE else View.GONE
            binding.header.setOnClickListener(ViewClickHandler(this, 19))
            showDate()
            binding.dateLabel.setOnClickListener { pickDateAndTime() }
        } catch (e: Exception) {
            LogHelper.e(logTag, e)
        }
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    /** Opens the date picker; the time picker follows once a date is set. */
    fun pickDateAndTime() {
        val timePicker = TimePickerDialog(
            requireContext(), TimePickerListener(this, 1),
            calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), false
        )
        DatePickerDialog(
            requireContext(), DispatchingDateSetListener(this, timePicker, 2),
            calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)
        ).show()
    }

    private fun showDate() {
        val day = calendar.get(Calendar.DAY_OF_MONTH)
        dateString = "$day${getDaySuffix(day)} " + LocalDateTime.ofEpochSecond(calendar.timeInMillis / 1000, 0, zoneOffset)
            .format(DateTimeFormatter.ofPattern("MMM, hh:mm a").withLocale(Locale.ENGLISH))
        binding?.dateLabel?.text = dateString
    }

    /** Saves the time of the entry and moves on. */
    override fun onButton1Click() {
        try {
            viewModel.saveScreenData(
                arguments?.getString("slug"),
                arguments?.getString("screenId"),
                hashMapOf<String, Any?>("date" to calendar.timeInMillis),
                false
            )
            presenter?.goToNextScreen(true)
        } catch (e: Exception) {
            LogHelper.e(logTag, e)
        }
    }

    companion object {
        /** The ordinal suffix of a day of the month: 1st, 2nd, 3rd, 11th-13th, 21st ... */
        @JvmStatic
        fun getDaySuffix(day: Int): String = when {
            day in 11..13 -> "th"
            day % 10 == 1 -> "st"
            day % 10 == 2 -> "nd"
            day % 10 == 3 -> "rd"
            else -> "th"
        }
    }
}
