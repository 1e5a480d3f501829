package com.dorrino.b2b.persistence

import com.dorrino.b2b.model.UserStatisticsDetail
import com.google.gson.Gson

/**
 * The device's copy of the user's statistics (UserStatisticsDetail), kept as JSON under
 * "user_statistics" in ApplicationPersistence. Read once by initialise(); every update writes it
 * back at once; logout clears it.
 */
object StatPersistence {
    private const val KEY = "user_statistics"
    private val gson = Gson()
    private var statisticsModel: UserStatisticsDetail? = null

    fun initialise() {
        statisticsModel = try {
            ApplicationPersistence.getInstance().getStringValue(KEY)
                ?.takeIf { it.isNotBlank() }
                ?.let { gson.fromJson(it, UserStatisticsDetail::class.java) }
        } catch (e: Exception) {
            null
        } ?: UserStatisticsDetail()
    }

    fun getStatisticsModel(): UserStatisticsDetail? {
        if (statisticsModel == null) initialise()
        return statisticsModel
    }

    private fun save(model: UserStatisticsDetail) {
        statisticsModel = model
        ApplicationPersistence.getInstance().setStringValue(KEY, gson.toJson(model))
    }

    /**
     * Takes the statistics just read from the database and counts one more tracked goal (isGoal)
     * or vital for the course; a given vitalCount replaces the course's vital count.
     */
    fun updateGoalTrackCountByCourse(stats: UserStatisticsDetail, courseId: String, isGoal: Boolean, vitalCount: Int? = null) {
        if (isGoal) {
            stats.goalTrackCount[courseId] = (stats.goalTrackCount[courseId] ?: 0L) + 1L
        } else {
            stats.vitalTrackCount[courseId] = vitalCount?.toLong() ?: ((stats.vitalTrackCount[courseId] ?: 0L) + 1L)
        }
        save(stats)
    }

    /** Drops the goal and vital counts of these courses, as when their plans are reset. */
    fun resetGoalCountForCourse(courseNames: ArrayList<String>) {
        val model = getStatisticsModel() ?: return
        for (course in courseNames) {
            model.goalTrackCount.remove(course)
            model.vitalTrackCount.remove(course)
        }
        save(model)
    }

    fun updateUniqueActivitiesCount(counts: Array<Long>) {
        val model = getStatisticsModel() ?: return
        model.uniqueActivitiesCount = ArrayList(counts.asList())
        save(model)
    }

    fun updateResourcesReadCount(counts: Array<Long>) {
        val model = getStatisticsModel() ?: return
        model.resourcesReadCount = ArrayList(counts.asList())
        save(model)
    }

    fun updateAllieTrackCount(count: Long) {
        val model = getStatisticsModel() ?: return
        model.allieTaps = count
        save(model)
    }

    /** Adds minutes listened to the audio (created on its first minutes) and to the total. */
    fun addOrIncrementAudioMinutes(audioId: String?, title: String?, minutes: Long, course: String) {
        val model = getStatisticsModel() ?: return
        val audio = model.audioMinutes ?: UserStatisticsDetail.AudioMinutes().also { model.audioMinutes = it }
        audio.total += minutes
        if (audioId != null) {
            val activity = audio.activities.getOrPut(audioId) {
                UserStatisticsDetail.AudioActivity().apply {
                    this.title = title
                    this.course = course
                }
            }
            activity.minutes += minutes
        }
        save(model)
    }

    fun onLogout() {
        statisticsModel = null
        ApplicationPersistence.getInstance().deleteKey(KEY)
    }
}
