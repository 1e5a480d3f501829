/*
 * Writes a time picked in a TimePickerDialog into the fragment's shared selectedDate, then builds
 * a label from it and sets it as both the fragment's activityTitle and the binding's subtitleText.
 */
package app.ui.listeners2

import android.app.TimePickerDialog
import android.widget.TimePicker
import app.ui.binding2.ProfileScrollBinding
import com.dorrino.b2b.components.bririRia.fragments.N8AScreenFragment
import com.dorrino.b2b.widgets.QuicksandTextView
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.Calendar
import java.util.Locale

class TimeSetListener4(val activity: N8AScreenFragment, val binding: ProfileScrollBinding) : TimePickerDialog.OnTimeSetListener{

    override fun onTimeSet(picker: TimePicker?, hourOfDay: Int, minute: Int) {
        activity.selectedDate.set(Calendar.HOUR_OF_DAY, hourOfDay)
        activity.selectedDate.set(Calendar.MINUTE, minute)
        val date = activity.selectedDate.get(Calendar.DAY_OF_MONTH)
        val formatter = DateTimeFormatter.ofPattern("MMM, hh:mm a").withLocale(Locale.ENGLISH)
        // For the 3rd at 14:05 this is "3", then getOrdinalSuffix(3), then a space and "Mar, 02:05
        // PM". Seconds come from truncating the milliseconds and are read in zoneOffset.
        val tempSnackbarText = "${date}${
            activity.viewModel.multiTypeHolder.getOrdinalSuffix(
                activity.selectedDate.get(Calendar.DAY_OF_MONTH)
            )
        } " + LocalDateTime.ofEpochSecond(
            activity.selectedDate.timeInMillis / 1000,
            0,
            activity.zoneOffset
        )
            .format(formatter)
        activity.activityTitle = tempSnackbarText
        (binding.subtitleText as QuicksandTextView).text = tempSnackbarText
    }
}
