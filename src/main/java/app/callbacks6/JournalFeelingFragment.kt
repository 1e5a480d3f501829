package app.callbacks6

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import app.activities.ActivityCatalog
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
 * The feelings step of a journal entry (JournalParentActivity): the user picks how they feel and
 * when. The date opens a date picker followed by a time picker (ActionClickListener 1,
 * DispatchingDateSetListener 1, TimePickerListener 0); next (ViewClickHandler 1) keeps the
 * feelings on the open page's draft and goes on to the writing page.
 */
class JournalFeelingFragment : Fragment() {

    val viewModel: JournalWritingViewModel by activityViewModels()

    var binding: JournalFeelingBinding? = null

    /** The entry's date and time as picked; now until the user changes it. */
    val calendar: Calendar = Calendar.getInstance()

    val zoneOffset: ZoneOffset
        get() = ZoneOffset.ofTotalSeconds(TimeZone.getDefault().getOffset(calendar.timeInMillis) / 1000)

    /** The date as shown, e.g. "5th Mar, 09:30 PM". */
    var dateText: String = ""

    private val selectedFeelings = LinkedHashSet<String>()

    fun getSelectedFeelings(): List<String> = selectedFeelings.toList()

    /** Keeps the picked feelings on the open page's draft, which then has unsaved changes. */
    fun saveSelectedFeelings() {
        val data = viewModel.templateData
        data.drafts[data.currentIndex]["feelings"] = ArrayList(selectedFeelings)
        data.unsavedChanges[data.currentIndex] = true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return JournalFeelingBinding.create(requireContext()).also { binding = it }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val b = binding ?: return
        if (viewModel.selectedDateTimeMillis > 0L) calendar.timeInMillis = viewModel.selectedDateTimeMillis
        val day = calendar.get(Calendar.DAY_OF_MONTH)
        dateText = "$day${DateFormatUtil.getDaySuffix(day)} " +
            LocalDateTime.ofEpochSecond(calendar.timeInMillis / 1000, 0, zoneOffset)
                .format(DateTimeFormatter.ofPattern("MMM, hh:mm a").withLocale(Locale.ENGLISH))
        b.dateLabel.text = dateText
        for (feeling in ActivityCatalog.getSecondaryEmotions().values.flatten()) {
            val chip = Chip(requireContext())
            chip.text = feeling
            chip.isCheckable = true
            chip.setOnCheckedChangeListener { _, checked ->
                if (checked) selectedFeelings.add(feeling) else selectedFeelings.remove(feeling)
            }
            b.feelingGroup.addView(chip)
        }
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
        super.onDestroyView()
        binding = null
    }
}
