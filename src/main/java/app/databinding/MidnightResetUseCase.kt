package app.databinding

import garrelio.presentation.manager.GarreLioStreakFetcher
import glance.garrelio.GarreLioGlanceStateManager
import java.util.Calendar
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/**
 * Clears the mood widget's "mood of the day" once the day it was logged on has passed, and reads
 * the streak again for the widget's user so the counts follow the new day.
 */
class MidnightResetUseCase(
    val stateStore: GarreLioGlanceStateManager,
    val timer: GarreLioStreakFetcher
) {
    /**
     * Runs [resetForNewDay] for [userId] (null: the user the widget state holds) on [continuation]
     * and returns its result, or COROUTINE_SUSPENDED when it suspends.
     */
    fun resetForNewDayIfNeeded(userId: String?, continuation: Continuation<Any?>): Any? {
        val run: suspend () -> Any? = { resetForNewDay(userId) }
        return run.startCoroutineUninterceptedOrReturn(continuation)
    }

    /** Returns true when the logged mood was reset, false when it is still from today (or none). */
    suspend fun resetForNewDay(userId: String?): Boolean {
        val state = stateStore.getCurrentState()
        if (state.lastMoodValue == -1 || state.lastMoodTimestamp == 0L || isToday(state.lastMoodTimestamp)) {
            return false
        }
        stateStore.updateState { s -> s.copy(lastMoodValue = -1, lastMoodTimestamp = 0L) }
        val user = userId ?: state.userId
        if (user != null) {
            val stats = timer.fetchStreak(user, 0L)
            stateStore.updateState { s -> s.copy(streakCount = stats.currentStreak, longestStreak = stats.longestStreak) }
        }
        return true
    }

    private fun isToday(timestampMillis: Long): Boolean {
        val then = Calendar.getInstance().apply { timeInMillis = timestampMillis }
        val now = Calendar.getInstance()
        return then.get(Calendar.YEAR) == now.get(Calendar.YEAR) &&
            then.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR)
    }
}
