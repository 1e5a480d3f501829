/*
 * Gathers the dashboard statistics for the view model by running independent async blocks on the
 * Default dispatcher and waiting for all of them. Most blocks read the user reference from the
 * repository or the statistics model from StatPersistence, and each posts its result to its own
 * field on the view model. The activity and resources-read counters also store their per-category
 * arrays in StatPersistence before posting the total. The blocks share no mutable state with each
 * other. An outer catch logs any exception that escapes the awaited group.
 */
package app.experiment.notifications

import androidx.lifecycle.viewModelScope
import com.dorrino.b2b.persistence.StatPersistence
import com.dorrino.b2b.persistence.SubscriptionPersistence
import com.dorrino.b2b.utils.LogHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import java.util.Locale

/**
 * Holds the view model that every block reads its repository from and posts its result to.
 */
class FetchDataCoroutine(private val viewModel: EvveTecActivityViewModel) {

    /**
     * The async blocks are children of the withContext scope. An uncaught exception in one of them
     * cancels the others and is rethrown from withContext, where the outer catch logs it.
     */
    suspend fun run() {
        try {
            withContext(Dispatchers.Default){
                awaitAll(
                    async {
                        // Counts started activities per category, using the order anger,
                        // depression, happiness, sleep, stress, worry for indices 0 to 5. An
                        // activity counts only when its start_date is nonzero. A missing category
                        // or plan is skipped, and a null user gives -1.
                        val uniqueActivities = try {
                            viewModel.repository.getUserReference()?.let {user ->
                                val tempArray = Array(6) { 0L }
                                user.anger?.planSuggested?.forEach { activity ->
                                    if (activity.start_date != 0L) tempArray[0]++
                                }
                                user.depression?.planSuggested?.forEach { activity ->
                                    if (activity.start_date != 0L) tempArray[1]++
                                }
                                user.happiness?.planSuggested?.forEach { activity ->
                                    if (activity.start_date != 0L) tempArray[2]++
                                }
                                user.sleep?.planSuggested?.forEach { activity ->
                                    if (activity.start_date != 0L) tempArray[3]++
                                }
                                user.stress?.planSuggested?.forEach { activity ->
                                    if (activity.start_date != 0L) tempArray[4]++
                                }
                                user.worry?.planSuggested?.forEach { activity ->
                                    if (activity.start_date != 0L) tempArray[5]++
                                }
                                // Mini-course activities are added to the same category slots. The
                                // course name is lowercased with Locale.ENGLISH, so "Anger" and
                                // "ANGER" both match, while unknown or null names are dropped. For
                                // example, two started anger-plan activities plus one started
                                // "Anger" mini-course activity give tempArray[0] = 3.
                                user.miniCourses?.forEach { map ->
                                    map.plan.forEach { activity ->
                                        if (activity.start_date != 0L) {
                                            when (map.course?.lowercase(Locale.ENGLISH)) {
                                                "anger" -> tempArray[0]++
                                                "depression" -> tempArray[1]++
                                                "happiness" -> tempArray[2]++
                                                "sleep" -> tempArray[3]++
                                                "stress" -> tempArray[4]++
                                                "worry" -> tempArray[5]++
                                            }
                                        }
                                    }
                                }
                                // The per-category array is persisted before the sum is returned.
                                // If the update throws, the catch below reports -1 instead of the
                                // sum.
                                StatPersistence.updateUniqueActivitiesCount(tempArray)
                                tempArray.sum()
                            } ?: -1L
                        } catch (e: Exception) {
                            LogHelper.e(viewModel.repository.logTag, e)
                            -1L
                        }
                        // A value of -1 marks a missing user or a failure, which keeps it separate
                        // from a real count of zero.
                        viewModel.trackCount.postValue(uniqueActivities)
                    },
                    async {
                        val repository = viewModel.repository
                        // The count is computed on the IO dispatcher, which resumes the continuation
                        val goalsTracked = suspendCancellableCoroutine<Long> { continuation ->
                            CoroutineScope(Dispatchers.IO).launch {
                                repository.goalsTrackedStatCoroutine(this, continuation)
                            }
                        }
                        viewModel.goalsTracked.postValue(goalsTracked)
                    },
                    async {
                        try {
                            // The launch returns immediately, so this async block completes
                            // without waiting for fetchMoodTrackCountCoroutine. The try only
                            // covers starting the launch, not errors raised later inside the
                            // fetch.
                            viewModel.viewModelScope.launch(Dispatchers.Default) {
                                viewModel.fetchMoodTrackCountCoroutine()
                            }
                        } catch (e: Exception) {
                            LogHelper.e(viewModel.logTag, e)
                        }
                    },
                    async {
                        val weekTracks = try {
                            // Posts the total of audioMinutes, or 0 when the statistics model or
                            // its audio minutes are missing.
                            StatPersistence.getStatisticsModel()?.audioMinutes?.total ?: 0
                        } catch (e: Exception) {
                            LogHelper.e(viewModel.repository.logTag, e)
                            0
                        }
                        viewModel.weeklyTracks.postValue(weekTracks)
                    },
                    async {
                        val monthlyTracks = try {
                            // Posts allieTaps, or 0 when the statistics model or the field is
                            // missing.
                            StatPersistence.getStatisticsModel()?.allieTaps ?: 0
                        } catch (e: Exception) {
                            LogHelper.e(viewModel.repository.logTag, e)
                            0
                        }
                        viewModel.monthlyTracks.postValue(monthlyTracks)
                    },
                    async {
                        val resourcesRead = try {
                            viewModel.repository.getUserReference()?.let { user ->
                                val tempArray = Array(7) { 0L }
                                // Uses seven buckets, where index 6 collects every other course
                                // name, including null. Matching here is case-sensitive, unlike
                                // the mini-course matching. For example, posts named "sleep" and
                                // "Sleep" give tempArray[3] = 1 and tempArray[6] = 1, for a sum of
                                // 2.
                                user.postsRead?.forEach { postRead ->
                                    when (postRead.courseName) {
                                        "anger" -> tempArray[0]++
                                        "depression" -> tempArray[1]++
                                        "happiness" -> tempArray[2]++
                                        "sleep" -> tempArray[3]++
                                        "stress" -> tempArray[4]++
                                        "worry" -> tempArray[5]++
                                        else -> tempArray[6]++
                                    }
                                }
                                StatPersistence.updateResourcesReadCount(tempArray)
                                tempArray.sum()
                            } ?: -1L
                        } catch (e: Exception) {
                            LogHelper.e(viewModel.repository.logTag, e)
                            -1L
                        }
                        // Posts the resources-read total, or -1 when there is no user or the count
                        // fails.
                        viewModel.streakCount.postValue(resourcesRead)
                    },
                    async {
                        val achievements = try {
                            // Builds eight flags in a fixed order, so readers of flags depend on
                            // their positions. Only the presence of each badge key matters, not
                            // its value. A null user, gamification model or badge map gives an
                            // empty array.
                            viewModel.repository.getUserReference()?.userGamificationModel
                                ?.badges?.let { badges ->
                                    arrayOf(
                                        badges.containsKey("reached50Points"),
                                        badges.containsKey("trackingYourMood"),
                                        badges.containsKey("scheduledAnActivity"),
                                        badges.containsKey("reached500Points"),
                                        badges.containsKey("trackingGoalsForAWeek"),
                                        badges.containsKey("reached1000Points"),
                                        badges.containsKey("completedFoundationCourse"),
                                        badges.containsKey("completesShareApp")
                                    )
                                } ?: arrayOf<Boolean>()
                        } catch (e: Exception) {
                            LogHelper.e(viewModel.repository.logTag, e)
                            arrayOf<Boolean>()
                        }

                        viewModel.flags.postValue(achievements)
                    },
                    async {
                        val levelRelatedData = try {
                            viewModel.repository.getUserReference()?.let {
                                // The level threshold starts at 25 and doubles while the points
                                // reach it. For example, 60 points move the threshold to 50 and
                                // then 100, giving level 3 and the array [3, 60, 40, 100]. Below
                                // 25 points the result is [1, points, 25 - points, 25].
                                it.userGamificationModel.totalGamificationPoints.let { points ->
                                    var tempPoint = 25
                                    var levelCount = 1
                                    while (points >= tempPoint) {
                                        tempPoint *= 2
                                        levelCount++
                                    }
                                    arrayOf(
                                        levelCount,
                                        points,
                                        tempPoint - points,
                                        tempPoint
                                    )
                                }
                            } ?: run {
                                // Return empty array if reference is null
                                arrayOf<Int>()
                            }
                        } catch (e: Exception) {
                            LogHelper.e(viewModel.repository.logTag, e)
                            arrayOf<Int>()
                        }
                        viewModel.counts.postValue(levelRelatedData)
                    },
                    async {
                        // Copies the subscription flag straight into isLoading with no local try.
                        // An exception here would cancel the sibling blocks and reach the outer
                        // catch.
                        viewModel.isLoading.postValue(SubscriptionPersistence.subscriptionEnabled)
                    }
                )
            }
        } catch (e: Exception){
            // Logs anything rethrown by withContext. Blocks cancelled by that failure never post
            // their values.
            LogHelper.e(viewModel.logTag, e)
        }
    }
}
