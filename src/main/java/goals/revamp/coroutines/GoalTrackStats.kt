package goals.revamp.coroutines

import app.goals.firestore.GoalsRepository
import com.dorrino.b2b.persistence.StatPersistence

/**
 * How many tracked goal days the device's statistics count for [courseId] ([userId]'s own
 * statistics, kept by StatPersistence), or null when there are none.
 */
@Suppress("UNUSED_PARAMETER")
suspend fun GoalsRepository.getTrackStatsCount(userId: String, courseId: String): Long? =
    StatPersistence.getStatisticsModel()?.goalTrackCount?.get(courseId)

/**
 * Takes the [count] tracked days of a removed goal off the goal track count of [course] in the
 * device's statistics (never below zero) and stores the statistics again.
 */
suspend fun GoalsRepository.deleteTrackStats(course: String, count: Long) {
    val model = StatPersistence.getStatisticsModel() ?: return
    // A course the statistics do not count has nothing to take off.
    val current = model.goalTrackCount[course] ?: return
    val remaining = maxOf(0L, current - count)
    // updateGoalTrackCountByCourse counts one more day and saves, so one less is set first.
    model.goalTrackCount[course] = remaining - 1L
    StatPersistence.updateGoalTrackCountByCourse(model, course, true)
}
