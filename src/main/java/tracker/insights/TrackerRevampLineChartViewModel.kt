/*
 * Builds the mood line chart's day list by paging mood logs back in time, 15 days a page, from one
 * day after today's calendar time until the page holding the user's first tracker entry.
 * fetchSessionData, run through loadChartData, loads stats and latestEntry first, because
 * fetchMoodLogs returns nothing while latestEntry is null. fetchSubsequentMoodLogs then loads
 * older pages. Each page goes through applyFetchedLogs, which turns each day into a MoodDayEntry
 * of per-mood counts, appends it to insightsList and fills the averages of empty days between two
 * logged days. nextPageTimestamp, hasEntryToday and lastAverage carry across pages, and
 * isSubsequentFetchRunning keeps two loads from overlapping.
 */
package tracker.insights

import android.app.Application
import androidx.compose.runtime.getValue
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.activities.ActivityCatalog
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.structuralEqualityPolicy
import app.mood2.MoodDayEntry
import app.mood2.MoodLogItem
import com.google.firebase.auth.FirebaseAuth
import com.dorrino.b2b.components.multiTracker.model.MultiTrackerModel
import com.dorrino.b2b.components.multiTracker.model.TrackerRevampStatsModel
import com.dorrino.b2b.utils.Utils
import kotlinx.coroutines.launch
import androidx.compose.runtime.snapshots.SnapshotStateList
import tracker.repository.TrackerRevampRepository as MultiTrackerRepository

class TrackerRevampLineChartViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Upper bound, in seconds, for the next page; null until the first page returns its cursor.
     */
    private var nextPageTimestamp: Long? = null

    /**
     * Average of the most recently appended day with a non-zero average; while it is 0.0 the fill
     * logic in applyFetchedLogs is skipped.
     */
    private var lastAverage: Double = 0.0
    var latestEntry: MultiTrackerModel? = null
    /**
     * Set by applyFetchedLogs once a page contains latestEntry's date; after that no more pages
     * are fetched.
     */
    private var hasEntryToday: Boolean = false

    val repository = lazy { MultiTrackerRepository() }

    val insightsList = SnapshotStateList<MoodDayEntry>()

    var isSubsequentFetchRunning = false
    /**
     * Same list instance as insightsList, exposed under a second name.
     */
    val insights: SnapshotStateList<MoodDayEntry> = insightsList

    /**
     * With structuralEqualityPolicy, assigning stats equal to the current ones does not notify
     * readers; stats reads through this state.
     */
    val statsState = mutableStateOf(TrackerRevampStatsModel(), structuralEqualityPolicy())
    val stats: TrackerRevampStatsModel by statsState
    val analytics = ActivityCatalog()
    var insightsCount = 0

    suspend fun fetchMoodLogs(): Pair<ArrayList<MoodLogItem>, Long>? {
        // No page is fetched before latestEntry is loaded, or once the first entry's day has been
        // reached.
        if (latestEntry == null || hasEntryToday) return null

        val range = 15

        // Starts with an empty list so the loop runs at least once; it keeps stepping back a page
        // while pages come back empty.
        var entryPair = Pair(ArrayList<MoodLogItem>(), 1L)
        while (entryPair.first.isEmpty()) {
            val from = nextPageTimestamp ?: (Utils.todayCalendar.timeInMillis / 1000 + 86400)
            // Each page spans 15 days: 86400 * 15 = 1,296,000 seconds below the upper bound.
            val to = from - (86400 * range)
            // Without a signed-in user the whole fetch returns null.
            FirebaseAuth.getInstance().currentUser?.uid?.let { uid ->
                entryPair = repository.value.getMultiTrackerModelsInRange(
                    uid,
                    upperBound = from,
                    lowerBound = to,
                    true
                )
            } ?: return null
            // The repository's returned cursor becomes the next upper bound, so an empty page
            // still moves the window back.
            nextPageTimestamp = entryPair.second
        }

        return entryPair
    }

    fun applyFetchedLogs(entryPair: Pair<ArrayList<MoodLogItem>, Long>) {
        val entry = entryPair.first
        // True when the last non-empty day of the page holds an item dated exactly like
        // latestEntry; false for an empty page or a null latestEntry.
        hasEntryToday = entry.lastOrNull { it.list.isNotEmpty() }?.list?.any { it.date.time == latestEntry?.date?.time } ?: false

        nextPageTimestamp = entryPair.second
        if (entry.isNotEmpty()) {
            if (hasEntryToday) {
                // Once that day is reached, trailing empty days after it are dropped, so the list
                // ends on it.
                while (entry.isNotEmpty() && entry.last().list.isEmpty())
                    entry.removeAt(entry.size - 1)
            }
            val size = entry.size
            for (insightIter in 0 until size) {
                var excellent = 0
                var good = 0
                var decent = 0
                var low = 0
                var awful = 0
                // Moods 1 to 5 count as excellent to awful; any other value is not counted.
                for (item in entry[insightIter].list) {
                    when (item.mood) {
                        1 -> excellent++

                        2 -> good++

                        3 -> decent++

                        4 -> low++

                        5 -> awful++
                    }
                }
                val moodEntry = MoodDayEntry(excellent, good, decent, low, awful)
                moodEntry.lastUpdatedMillis = entry[insightIter].dateInMillis
                // dayOfMonth is given the previous entry's totalCount(); the first entry keeps its
                // default.
                if(insightsList.size>0) moodEntry.dayOfMonth = insightsList.last().totalCount()
                insightsList.add(moodEntry)
                val average = moodEntry.averageMood
                // Runs only when an earlier day had a non-zero average. An empty day gets the
                // previous entry's entryId plus one, so entryId counts a run of empty days. A
                // logged day after such a run interpolates over it. A logged day whose previous
                // entry has entryId 0 only links the two by minScore and maxScore.
                if (insightsList.size > 1 && lastAverage != 0.0) {
                    if (average == 0.0) {
                        moodEntry.entryId = insightsList[insightsList.size - 2].entryId + 1
                    } else if(insightsList[insightsList.size - 2].entryId != 0) {
                        // Interpolate the averages of the preceding days that had no entries
                        val isIncresing = lastAverage > average
                        val factor = if (isIncresing) 1 else -1
                        val diff = if (isIncresing) lastAverage - average else average - lastAverage
                        var index = 1
                        val total = insightsList[insightsList.size - 2].entryId
                        var fillerExhausted = false
                        // Example: lastAverage 4 and average 2, with two empty days before this
                        // one (entryIds 1 and 2, total 2), give diff 2 and factor 1. The empty
                        // days become 2 + 1*2/3 ≈ 2.67 and 2 + 2*2/3 ≈ 3.33. Then the day
                        // averaging 4 is met and the loop stops.
                        while (
                        !fillerExhausted
                        ) {
                            val fillIndex = insightsList.size - 2 - index
                            // Stops if the walk runs past the start of the list without meeting a
                            // non-zero day.
                            if (fillIndex + 1 < 0 || insightsList.size <= fillIndex + 1) break
                            if (insightsList[fillIndex + 1].averageMood == 0.0) {
                                insightsList[fillIndex + 1].averageMood = moodEntry.averageMood + (index * diff / (total + 1)) * factor
                            } else
                                fillerExhausted = true
                            // Links each neighbouring pair, including the logged day that ends the
                            // walk: the lower-index entry gets the higher one's average as
                            // maxScore, the higher-index entry gets the lower one's as minScore.
                            insightsList[fillIndex + 1].minScore = insightsList[fillIndex + 2].averageMood
                            insightsList[fillIndex + 2].maxScore = insightsList[fillIndex + 1].averageMood
                            index++
                        }
                    } else {
                        insightsList[insightsList.size - 2].minScore = moodEntry.averageMood
                        moodEntry.maxScore = insightsList[insightsList.size - 2].averageMood
                    }
                }
                // Empty days leave lastAverage alone, so it keeps the last logged day's average
                // across gaps and pages.
                if (average != 0.0)
                    lastAverage = average

                insightsCount = insightsList.size
            }
        }
    }

    fun fetchSubsequentMoodLogs() {
        // Skipped before latestEntry loads, after the first entry's day is reached, or while
        // another load runs.
        if (latestEntry != null && !hasEntryToday && !isSubsequentFetchRunning) {
            viewModelScope.launch {
                isSubsequentFetchRunning = true
                val entryPair = fetchMoodLogs() ?: return@launch
                applyFetchedLogs(entryPair)
                isSubsequentFetchRunning = false
            }
        }
    }


    /**
     * The first load of the tracker tab: the user's tracking stats, the first mood entry (paging
     * of the chart stops at its day) and the first page of mood logs. Marked running meanwhile,
     * so a second view does not start it again.
     */
    suspend fun fetchSessionData() {
        val uid = FirebaseAuth.getInstance().currentUser?.uid ?: return
        // try/finally clears the flag even when a repository call throws, so later page loads are
        // not blocked by it.
        isSubsequentFetchRunning = true
        try {
            repository.value.fetchUserTrackedData(uid)?.let { statsState.value = it }
            // fetchMoodLogs needs latestEntry, so it must be set before the first page is fetched.
            latestEntry = repository.value.getFirstMultiTrackerEntry(uid)
            fetchMoodLogs()?.let { applyFetchedLogs(it) }
        } finally {
            isSubsequentFetchRunning = false
        }
    }

    /** Loads the chart's data (the tab's first load) in the view model's scope. */
    fun loadChartData() {
        viewModelScope.launch { fetchSessionData() }
    }

    /** True once the chart has paged back to the day of the first mood entry: no older days follow. */
    val endReached: Boolean get() = hasEntryToday
}
