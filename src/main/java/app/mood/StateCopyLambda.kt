/*
 * Returns a copy of the given preferences model in which only the two streak fields are replaced
 * by the counts held here.
 */
package app.mood

import glance.garrelio.GarreLioPreferencesModel

internal class StateCopyLambda(
    private val currentStreak: Int,
    private val longestStreak: Int
) : Function1<GarreLioPreferencesModel, GarreLioPreferencesModel> {
    override fun invoke(s: GarreLioPreferencesModel): GarreLioPreferencesModel {
        return s.copy(streakCount = currentStreak, longestStreak = longestStreak)
    }
}
