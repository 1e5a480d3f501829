/*
 * Merges the picked date with the hour and minute from the time step into one Calendar. It then
 * constructs a GoalTimeChangeContinuation with the view model, text and epoch millis inside an IO
 * coroutine.
 */
package app.ui.goals

import android.app.DatePickerDialog
import android.widget.DatePicker
import androidx.lifecycle.viewModelScope
import app.experiment.notifications.GoalTimeChangeContinuation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class DateSetListener(
    private val host: GoalsRevampNotificationFragment,
    private val text: String,
    private val hour: Int,
    private val minute: Int
) : DatePickerDialog.OnDateSetListener {

    override fun onDateSet(picker: DatePicker, year: Int, month: Int, day: Int) {
        // getInstance starts at the current moment and seconds and milliseconds are never reset,
        // so they carry into timeMillis.
        val chosen = java.util.Calendar.getInstance()
        chosen.set(java.util.Calendar.YEAR, year)
        // The month stays zero-based; for example, 0 is January.
        chosen.set(java.util.Calendar.MONTH, month)
        chosen.set(java.util.Calendar.DAY_OF_MONTH, day)
        chosen.set(java.util.Calendar.HOUR_OF_DAY, hour)
        chosen.set(java.util.Calendar.MINUTE, minute)
        val viewModel = host.getViewModel()
        val timeMillis = chosen.getTimeInMillis()
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            GoalTimeChangeContinuation(viewModel, text, timeMillis)
        }
    }
}
