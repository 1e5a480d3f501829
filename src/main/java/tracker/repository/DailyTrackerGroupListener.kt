/*
 * Turns a completed query of tracker entries into one MoodLogItem per local day, newest first, and
 * resumes the coroutine with that list and the lowerBound it was given. Entries must arrive sorted
 * by date descending, as getMultiTrackerModelsInRange asks, because a new day group starts only
 * when an entry's day differs from the last group's. With fillGaps, empty day entries fill the
 * gaps between days and down to lowerBound; a failed task resumes with an empty list.
 */
package tracker.repository

import app.mood2.MoodLogItem
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.firestore.QuerySnapshot
import com.dorrino.b2b.components.multiTracker.model.MultiTrackerModel
import com.dorrino.b2b.utils.Utils
import java.util.ArrayList
import java.util.Calendar
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class DailyTrackerGroupListener<TResult>(
    private val continuation: Continuation<Pair<ArrayList<MoodLogItem>, Long>>,
    private val repository: TrackerRevampRepository,
    private val upperBound: Long,
    private val lowerBound: Long,
    private val fillGaps: Boolean
) : OnCompleteListener<TResult> {
    override fun onComplete(task: Task<TResult>) {
        if (task.isSuccessful) {
            // The result is cast to QuerySnapshot whatever TResult is; documents that fail to map
            // are dropped, and each kept model records its document id.
            val resultList = (task.result as QuerySnapshot).documents.mapNotNull { document ->
                document.toObject(MultiTrackerModel::class.java)?.apply {
                    firestoreDocumentId = document.id
                }
            }.toCollection(arrayListOf())

            /* 1- list is sorted in descending order
            *  2- start from the latest timestamp-->  group the elements on the basis of their local date
            *  3- with fillGaps==true, days without any mood items get an entry with an empty list*/
            val groupedData = ArrayList<MoodLogItem>()
            for (model in resultList) {
                // start of the entry's local day, date is stored in seconds
                val calendar = Calendar.getInstance()
                calendar.timeInMillis = model.date.time * 1000
                calendar.clear(Calendar.HOUR_OF_DAY)
                calendar.clear(Calendar.AM_PM)
                calendar.clear(Calendar.MINUTE)
                calendar.clear(Calendar.HOUR)
                calendar.clear(Calendar.SECOND)
                calendar.clear(Calendar.MILLISECOND)
                val dayInMillis = calendar.timeInMillis
                if (groupedData.lastOrNull()?.dateInMillis != dayInMillis) {
                    if (fillGaps) {
                        // With no group yet, the gap is measured from upperBound: for upperBound
                        // at the start of day D+3 and an entry on day D, the loop adds D+2 and
                        // D+1, stops at one day apart, and D's own group follows.
                        var gapDay = groupedData.lastOrNull()?.dateInMillis ?: (upperBound * 1000)
                        // one empty entry per missing day
                        while (gapDay - dayInMillis > 86400000L) {
                            gapDay -= 86400000L
                            groupedData.add(MoodLogItem(gapDay, ArrayList()))
                        }
                    }
                    groupedData.add(MoodLogItem(dayInMillis, ArrayList()))
                }
                groupedData.last().list.add(model)
            }
            if (fillGaps) {
                val lowerBoundInMillis = lowerBound * 1000
                var gapDay = groupedData.lastOrNull()?.dateInMillis ?: (upperBound * 1000)
                // Pads below the oldest group down to lowerBound inclusive: with the last group on
                // D and lowerBound at D-2, it adds D-1 and D-2; an empty result pads down from
                // upperBound.
                while (gapDay - lowerBoundInMillis >= 86400000L) {
                    gapDay -= 86400000L
                    groupedData.add(MoodLogItem(gapDay, ArrayList()))
                }
            }
            // Only the first group is checked, and it is dropped when dated after
            // Utils.getTodayCalendar().
            if (groupedData.isNotEmpty() && groupedData.first().dateInMillis > Utils.getTodayCalendar().timeInMillis) {
                groupedData.removeAt(0)
            }
            continuation.resume(Pair(groupedData, this@DailyTrackerGroupListener.lowerBound))

        } else {
            continuation.resume(Pair(arrayListOf(), this@DailyTrackerGroupListener.lowerBound))
        }
    }
}
