/*
 * Turns each mood widget event into a new widget state. updateState hands reduce to
 * GarreLioGlanceStateManager.updateState as a function from old state to new. Events that carry a
 * mood record go through withMood, which fills or clears the last mood fields. LoggedOut and
 * NotLoggedIn build a fresh model from its defaults instead of copying the old one.
 */
package garrelio.presentation.manager

import com.dorrino.b2b.components.multiTracker.model.MultiTrackerModel
import glance.garrelio.GarreLioGlanceStateManager
import glance.garrelio.GarreLioPreferencesModel

/** What happened to the mood widget; [GarreLioStateManager] turns each into the widget's state. */
internal sealed interface GarreLioEvent

/**
 * isSupported is stored as the negation of isCfUser, so a CF user's widget is marked unsupported.
 */
internal data class LoggedIn(val isCfUser: Boolean, val userId: String?) : GarreLioEvent
internal data class NotLoggedIn(val isCfUser: Boolean) : GarreLioEvent
internal data object LoggedOut : GarreLioEvent
internal data object ShowTrackerWidget : GarreLioEvent
internal data class ShowMainWidget(val multiTrackerModel: MultiTrackerModel) : GarreLioEvent
internal data class StreakFetched(val currentStreak: Int, val highestStreak: Int) : GarreLioEvent
internal data class SupportFlagChanged(val isSupportFlow: Boolean) : GarreLioEvent
/**
 * A null model in these events clears the last mood rather than keeping the old one.
 */
internal data class MoodAddedToWidget(val multiTrackerModel: MultiTrackerModel?) : GarreLioEvent
internal data class MoodTracked(val multiTrackerModel: MultiTrackerModel?, val currentStreak: Int, val highestStreak: Int) : GarreLioEvent
internal data class MoodDeleted(val multiTrackerModel: MultiTrackerModel?, val currentStreak: Int, val highestStreak: Int) : GarreLioEvent
internal data class LoginSucceeded(val multiTrackerModel: MultiTrackerModel?, val currentStreak: Int, val highestStreak: Int, val userId: String) : GarreLioEvent

/** Applies each event to the state of every placed mood widget. */
internal class GarreLioStateManager(private val glanceState: GarreLioGlanceStateManager) {

    suspend fun updateState(event: GarreLioEvent) {
        glanceState.updateState { state -> reduce(state, event) }
    }

    /**
     * A missing model stores mood -1 and timestamp 0. A model's date time is in seconds and is
     * stored times 1000, so 1700000000 becomes 1700000000000.
     */
    private fun withMood(state: GarreLioPreferencesModel, model: MultiTrackerModel?) =
        if (model == null) state.copy(lastMoodValue = -1, lastMoodTimestamp = 0L)
        else state.copy(lastMoodValue = model.mood, lastMoodTimestamp = model.date.time * 1000L)

    /**
     * Every branch copies the given state except NotLoggedIn and LoggedOut. MoodDeleted,
     * StreakFetched and SupportFlagChanged leave isLoading unchanged. The when must stay
     * exhaustive over the sealed events.
     */
    private fun reduce(state: GarreLioPreferencesModel, event: GarreLioEvent): GarreLioPreferencesModel =
        when (event) {
            is LoggedIn -> state.copy(isLoggedIn = true, isSupported = !event.isCfUser, userId = event.userId)
            is NotLoggedIn -> GarreLioPreferencesModel(isSupported = !event.isCfUser)
            // Resets every field to the model's defaults, dropping the user id, login flag and
            // streaks.
            LoggedOut -> GarreLioPreferencesModel()
            // Clears the last mood and ends loading; the streaks stay as they were.
            ShowTrackerWidget -> withMood(state, null).copy(isLoading = false)
            is ShowMainWidget -> withMood(state, event.multiTrackerModel).copy(isLoading = false)
            is StreakFetched -> state.copy(streakCount = event.currentStreak, longestStreak = event.highestStreak)
            is SupportFlagChanged -> state.copy(isSupported = event.isSupportFlow)
            is MoodAddedToWidget -> withMood(state, event.multiTrackerModel).copy(isLoading = false)
            is MoodTracked -> withMood(state, event.multiTrackerModel)
                .copy(isLoading = false, streakCount = event.currentStreak, longestStreak = event.highestStreak)
            is MoodDeleted -> withMood(state, event.multiTrackerModel)
                .copy(streakCount = event.currentStreak, longestStreak = event.highestStreak)
            is LoginSucceeded -> withMood(state, event.multiTrackerModel).copy(
                isLoggedIn = true, isLoading = false, userId = event.userId,
                streakCount = event.currentStreak, longestStreak = event.highestStreak
            )
        }
}
