package app.callbacks6

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import app.library.DateFormatUtil
import app.ui.callbacks.ActionClickListener
import app.ui.callbacks.DispatchingDateSetListener
import app.ui.callbacks.JournalWritingViewModel
import app.ui.callbacks.ViewClickHandler
import com.google.android.material.chip.Chip
import java.time.LocalDateTime
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

/**
 * The feelings step of a journal entry (hosted by JournalParentActivity): the feelings offered in
 * "feelings" to pick from, and the date and time of the entry (date then time, through
 * DispatchingDateSetListener and TimePickerListener). Next (ViewClickHandler(this, 1)) stores the
 * picked feelings in the shared view model.
 */
class JournalFeelingFragment : Fragment() {

    val viewModel: JournalWritingViewModel by activityViewModels()

    var binding: JournalFeelingBinding? = null

    /** The date and time of the entry. */
    val calendar: Calendar = Calendar.getInstance()

    /** The date and time as shown ("5th Mar, 09:30 PM"). */
    var dateText: String = ""

    /** The device's offset from UTC, for showing the picked time. */
    val zoneOffset: ZoneOffset
        get() = ZoneOffset.ofTotalSeconds(TimeZone.getDefault().getOffset(calendar.timeInMillis) / 1000)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val b = JournalFeelingBinding.inflate(inflater, container, false)
        binding = b
        return b.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val b = binding ?: return
        if (viewModel.selectedDateTimeMillis > 0L) calendar.timeInMillis = viewModel.selectedDateTimeMillis
        val saved = viewModel.selectedFeelings
        for (feeling in arguments?.getStringArrayList("feelings").orEmpty()) {
            b.feelingsGroup.addView(Chip(requireContext()).apply {
                text = feeling
                isCheckable = true
                isChecked = feeling in saved
            })
        }
        showDate()
        val timePicker = TimePickerDialog(
            requireContext(), TimePickerListener(this, 0),
            calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), false
        )
        val datePicker = DatePickerDialog(
            requireContext(), DispatchingDateSetListener(this, timePicker, 1),
            calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)
        )
        b.dateLabel.setOnClickListener(ActionClickListener(1, datePicker, this))
        b.nextButton.setOnClickListener(ViewClickHandler(this, 1))
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    private fun showDate() {
        val day = calendar.get(Calendar.DAY_OF_MONTH)
        dateText = "$day${DateFormatUtil.getDaySuffix(day)} " + LocalDateTime.ofEpochSecond(calendar.timeInMillis / 1000, 0, zoneOffset)
            .format(DateTimeFormatter.ofPattern("MMM, hh:mm a").withLocale(Locale.ENGLISH))
        binding?.dateLabel?.text = dateText
    }

    /** The labels of the picked feelings, in the order they are shown. */
    fun getSelectedFeelings(): List<String> {
        val group = binding?.feelingsGroup ?: return viewModel.selectedFeelings.toList()
        return (0 until group.childCount).map { group.getChildAt(it) }
            .filterIsInstance<Chip>().filter { it.isChecked }.map { it.text.toString() }
    }

    /** Keeps the picked feelings and the entry time with the entry. */
    fun saveSelectedFeelings() {
        val feelings = getSelectedFeelings()
        viewModel.selectedFeelings.clear()
        viewModel.selectedFeelings.addAll(feelings)
        viewModel.selectedDateTimeMillis = calendar.timeInMillis
    }
}
