/*
 * Builds the insights view model's all-time chart data from the user's stored tracked data. After
 * setting the loading state, it fetches that data. A missing user, uid or data returns early, with
 * no further updates. Otherwise it pushes the mood distribution, the emotion breakdown by
 * category, the activity and category totals, and the per-mood activity entries to the view model
 * in that order. It ends by setting chartState to SUCCESS and pageIndex to the total tracked days.
 */
package tracker.insights

import app.activities.ActivityCatalog
import app.mood2.MoodActivityData
import app.ui.model.LoadStatus
import com.google.firebase.auth.FirebaseAuth

internal suspend fun fetchAllTimeDataJob(
        viewModel: TrackerRevampInsightsViewModel
    ) {
        viewModel.setLoadingState()

        val firebaseUser = FirebaseAuth.getInstance().currentUser ?: return
        val mAuthId = firebaseUser.uid ?: return
        val userTrackedData = viewModel.repository.fetchUserTrackedData(mAuthId) ?: return

        // Mood distribution (1-5)
        val moodDistribution = hashMapOf(
            1 to (userTrackedData.mood1?.count ?: 0),
            2 to (userTrackedData.mood2?.count ?: 0),
            3 to (userTrackedData.mood3?.count ?: 0),
            4 to (userTrackedData.mood4?.count ?: 0),
            5 to (userTrackedData.mood5?.count ?: 0)
        )
        viewModel.setMoodDistribution(moodDistribution)

        // Mood breakdown from emotions
        val secondaryEmotions = ActivityCatalog.getSecondaryEmotions()
        // Every secondary-emotion category starts at 0, so categories with no matching emotions
        // still appear.
        val moodBreakdown = secondaryEmotions.keys.associateWithTo(HashMap()) { 0 }

        userTrackedData.emotions?.forEach { emotionEntity ->
            val category = secondaryEmotions.entries.firstOrNull { it.value.contains(emotionEntity.name) }
            val mapped = category?.key ?: viewModel.moodResources.wordToEmotion[emotionEntity.name]
            // For example, a category holding 2 that receives an emotion with count 3 ends at 5.
            if (mapped != null) {
                // Categories missing from the breakdown are stored as 0
                moodBreakdown[mapped] = moodBreakdown[mapped]?.let { it + emotionEntity.count } ?: 0
            }
        }
        viewModel.setMoodBreakdown(moodBreakdown)

        // Activity stats
        val activityCategories = viewModel.moodResources.getActivitiesByCategory()
        val activityMap = HashMap<String, Int>()
        val categoryMap = activityCategories.keys.associateWithTo(HashMap()) { 0 }

        // Counts are summed by activity name across all five levels, so an activity with 2 at mood
        // 1 and 4 at mood 5 totals 6.
        listOf(
            userTrackedData.mood1,
            userTrackedData.mood2,
            userTrackedData.mood3,
            userTrackedData.mood4,
            userTrackedData.mood5
        ).forEach { mood ->
            mood?.activities?.forEach { activity ->
                // Aggregate activity counts across mood levels
                activityMap[activity.name] = (activityMap[activity.name] ?: 0) + activity.count
            }
        }

        // Category totals
        activityMap.forEach { (activityName, count) ->
            val category = activityCategories.entries.firstOrNull { it.value.contains(activityName) }
            // Activities listed in no category still count in activityMap but add nothing to
            // categoryMap.
            if (category != null) {
                categoryMap[category.key] = (categoryMap[category.key] ?: 0) + count
            }
        }
        viewModel.setActivityStats(activityMap, categoryMap)

        // Build per-mood-level activity entries for chart
        val activityEntries = mutableListOf<ArrayList<MoodActivityData>>()
        // The levels keep their order, so index 0 of activityEntries is mood 1 and index 4 is mood
        // 5; a null level adds an empty list, which keeps the five slots.
        val moods = listOf(
            userTrackedData.mood1,
            userTrackedData.mood2,
            userTrackedData.mood3,
            userTrackedData.mood4,
            userTrackedData.mood5
        )

        moods.forEach { moodEntity ->
            val entries = arrayListOf<MoodActivityData>()
            // The icon comes from activityCounts by name, and otherwise from the category icon for
            // that name as an alias.
            moodEntity?.activities?.forEach { activity ->
                entries.add(
                    MoodActivityData(
                        activityName = activity.name,
                        activityCount = activity.count,
                        activityIcon = viewModel.moodResources.activityCounts[activity.name]
                            ?: viewModel.moodResources.getCategoryIconForAlias(activity.name)
                    )
                )
            }
            // Each level's entries are sorted by count, largest first.
            if (entries.size > 1) {
                entries.sortWith(compareByDescending { it.activityCount })
            }
            activityEntries.add(entries)
        }

        viewModel.chartState.value = viewModel.chartState.value.copy(
            state = LoadStatus.SUCCESS,
            activityEntries = activityEntries
        )
        val totalDays = userTrackedData.totalTrackedDays
        viewModel.pageIndex.value = totalDays
    }
