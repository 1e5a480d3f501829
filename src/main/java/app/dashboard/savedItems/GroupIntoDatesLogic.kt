/*
 * Builds the recent-items list for the view model by walking models from last to first. Each
 * record gets a relative date title, and a header item is inserted before the first record under
 * each title. The finished list replaces the previous value of recentLive.
 */
package app.dashboard.savedItems

import com.dorrino.b2b.components.dashboard.experiment.model.NotV4RecentModel
import com.dorrino.b2b.utils.Utils
import java.util.Calendar
import java.util.Locale

class GroupIntoDatesLogic(private val viewModel: SavedItemsViewModel, private val models : List<NotV4RecentModel>) {

    fun invoke() {

        val calendarUtils = app.dashboard.course.CalendarUtils()

        val resList: ArrayList<NotV4RecentModel> = arrayListOf()

        for (index in (models.size - 1) downTo 0) {
            val record = models[index]
            var dateTitle = ""
            // Every model must have a non-null lastAccessedDate, since it is force-unwrapped here.
            val milli = record.lastAccessedDate!!
            // Create a Calendar instance and set it to the target milliseconds
            val targetCalendar = Calendar.getInstance().apply {
                timeInMillis = milli
            }
            dateTitle = if (Utils.isToday(targetCalendar)) "Today"
            else if (Utils.isWithinDays(targetCalendar, 1)) "Yesterday"
            else {
                val currentCalendar = Calendar.getInstance()
                // A weekday name is used only inside the current week of the current year, so an
                // item from two days ago in this week shows a name such as Tuesday.
                if (currentCalendar.get(Calendar.YEAR) == targetCalendar.get(Calendar.YEAR) && currentCalendar.get(Calendar.WEEK_OF_YEAR) == targetCalendar.get(Calendar.WEEK_OF_YEAR) && Utils.isWithinDays(targetCalendar, 7))
                    targetCalendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.ENGLISH).orEmpty()
                else if (Calendar.getInstance().run { get(Calendar.YEAR) == targetCalendar.get(Calendar.YEAR) && get(Calendar.WEEK_OF_YEAR) == targetCalendar.get(Calendar.WEEK_OF_YEAR) + 1 })
                    "Last Week"
                else{
                    // Reached when the item is neither in this week nor last week. An item from
                    // this year shows its month name, and an older one shows the month name plus
                    // the year.
                    if(Calendar.getInstance().get(Calendar.YEAR) == targetCalendar.get(Calendar.YEAR)) {
                        targetCalendar.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.ENGLISH).orEmpty()
                    }
                    else{
                        targetCalendar.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.ENGLISH).orEmpty() + " " + targetCalendar.get(Calendar.YEAR)
                    }
                }
            }

            record.headerTitle = dateTitle
            record.header = false

            val headerItem = NotV4RecentModel(headerTitle = record.headerTitle, header = true)

            // A repeat header is skipped by equals on NotV4RecentModel, but records are always
            // appended at the end, so a group stays together only when equal titles arrive next to
            // each other.
            if(headerItem !in resList) {
                resList.add(headerItem)
            }
            resList.add(record)

        }

        // Grouping runs off the main thread (FetchRecentLambda), so the list is posted.
        viewModel.recentLive.postValue(resList)

    }

}
