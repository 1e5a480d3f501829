/*
 * Returns a copy of the preferences model with both streak fields set from the stored counts; id
 * selects a branch, but every id gives the same result.
 */
package app.mood

import glance.garrelio.GarreLioPreferencesModel

internal class StateUpdateLambda(
    private val currentStreak: Int,
    private val longestStreak: Int,
    private val id: Int
) : Function1<GarreLioPreferencesModel, GarreLioPreferencesModel> {
    override fun invoke(s: GarreLioPreferencesModel): GarreLioPreferencesModel {
        return when (id) {
            0 -> s.copy(streakCount = currentStreak, longestStreak = longestStreak)
            else -> s.copy(streakCount = currentStreak, longestStreak = longestStreak)
        }
    }
}
