/*
 * Loads the signed-in user's tracker entries for a millisecond range and fills four pieces of
 * view-model state from that one list: mood distribution, emotion-group breakdown, activity
 * statistics and per-mood chart data. Each section sets its own state and marks it FAILURE when it
 * has no data. The first two sections treat an empty list as failure, while the last two fail only
 * on null. With no signed-in user, it returns before any of these states change.
 */
package tracker.insights

import app.activities.ActivityCatalog
import app.mood2.MoodActivityData
import app.ui.model.LoadStatus
import com.google.firebase.auth.FirebaseAuth

internal class FetchMoodForDateRangeJob(
    private val showLoader: Boolean,
    private val owner: TrackerRevampInsightsViewModel,
    private val startMillis: Long,
    private val endMillis: Long,
) {
    suspend fun run() {
        if (!showLoader) owner.setLoadingState()

        // With no signed-in user the job stops here. Below, the bounds are cut by integer
        // division, so 90_999 ms becomes 90 s.
        val uid = FirebaseAuth.getInstance().currentUser?.uid ?: return
        // Tracked entries are queried with bounds in seconds
        val trackerRevampEntries = owner.repository.fetchTrackerForMood(
            uid,
            startMillis / 1000,
            endMillis / 1000,
        )

        // region buildMoodDistribution
        if (!trackerRevampEntries.isNullOrEmpty()) {
            // All five moods start at zero, so keys 1 to 5 are always present; for example, moods
            // [2, 2, 5] give {1=0, 2=2, 3=0, 4=0, 5=1}.
            val moodMap = hashMapOf<Int, Int>()
            for (i in 1..5) {
                moodMap[i] = 0
            }
            trackerRevampEntries.groupingBy { it.mood }.eachCount().forEach { (key, value) ->
                moodMap[key] = value
            }
            owner.setMoodDistribution(moodMap)
        } else {
            owner.moodDistributionState.value =
                owner.moodDistributionState.value.copy(state = LoadStatus.FAILURE)
        }
        // endregion

        val repository = owner.moodResources

        // region buildMoodBreakdown
        if (!trackerRevampEntries.isNullOrEmpty()) {
            // Emotions from every entry are pooled and counted, and each count is added to the
            // first catalog group whose value contains that emotion. Emotions that match no group
            // are dropped, and entries with null emotions add nothing.
            val emotionsMap = ActivityCatalog.getSecondaryEmotions()
            val emotionList = arrayListOf<String>()
            val emotionCountMap = hashMapOf<String, Int>().apply {
                emotionsMap.keys.forEach { put(it, 0) }
            }
            trackerRevampEntries.forEach { entry ->
                entry.emotions?.forEach { emotion -> emotionList.add(emotion) }
            }
            emotionList.groupingBy { it }.eachCount().forEach { (emotion, count) ->
                emotionsMap.entries.firstOrNull { it.value.contains(emotion) }?.key?.let {
                    emotionCountMap[it] = emotionCountMap[it]?.plus(count) ?: 0
                }
            }
            owner.setMoodBreakdown(emotionCountMap)
        } else {
            owner.moodBreakdownState.value =
                owner.moodBreakdownState.value.copy(state = LoadStatus.FAILURE)
        }
        // endregion

        // region buildActivityMoodClassification
        if (trackerRevampEntries != null) {
            // Only null fails here, so an empty list still reports every category at zero. An
            // activity's category comes from activitiesMap first and activityAliases second, and
            // setActivityStats gets both the per-activity counts and the per-category totals.
            val activitiesMap = repository.getActivitiesByCategory()
            val activityList = arrayListOf<String>()
            val activityCountMap = hashMapOf<String, Int>().apply {
                activitiesMap.keys.forEach { put(it, 0) }
            }
            trackerRevampEntries.forEach { entry ->
                entry.activities.forEach { activity -> activityList.add(activity) }
            }
            val activityCounts = activityList.groupingBy { it }.eachCount()
            activityCounts.forEach { (activity, count) ->
                val category = activitiesMap.entries.firstOrNull { it.value.contains(activity) }?.key
                    ?: repository.activityAliases[activity]
                category?.let { activityCountMap[it] = activityCountMap[it]?.plus(count) ?: 0 }
            }
            owner.setActivityStats(activityCounts, activityCountMap)
        } else {
            owner.activityStatsState.value =
                owner.activityStatsState.value.copy(state = LoadStatus.FAILURE)
        }
        // endregion

        // region buildActivityMoodClassification2
        if (trackerRevampEntries == null) {
            owner.chartState.value =
                owner.chartState.value.copy(state = LoadStatus.FAILURE)
        } else {
            // Slot mood - 1 holds that mood's activity counts, so moods must lie in 1..5; for
            // example, an entry with mood 3 and activities [walk, read] adds one to each of them
            // in slot 2.
            val moodArrayListActivity = Array(5) { hashMapOf<String, Int>() }
            for (entry in trackerRevampEntries) {
                for (activity in entry.activities) {
                    moodArrayListActivity[entry.mood - 1][activity] =
                        (moodArrayListActivity[entry.mood - 1][activity] ?: 0) + 1
                }
            }
            val moodActivityList = moodArrayListActivity.mapIndexed { _, hash ->
                val list = arrayListOf<MoodActivityData>()
                hash.keys.forEach { activityKey ->
                    val count = hash[activityKey]!!
                    // The icon comes from activityCounts and falls back to the category icon for
                    // the alias.
                    list.add(
                        MoodActivityData(
                            activityName = activityKey,
                            activityCount = count,
                            activityIcon = repository.activityCounts[activityKey]
                                ?: repository.getCategoryIconForAlias(activityKey)
                        )
                    )
                }
                // RankComparator(0) sorts by descending activityCount, so each mood's most
                // frequent activity comes first.
                if (list.size > 1) list.sortWith(RankComparator(0))
                list
            }
            owner.chartState.value = owner.chartState.value.copy(
                state = LoadStatus.SUCCESS,
                activityEntries = moodActivityList
            )
        }
        // endregion
    }
}
