/*
 * Returns a copy of the given preferences model with loading cleared and logged-in set, plus the
 * mood score, timestamp and user id held by this object.
 */
package app.mood

import glance.garrelio.GarreLioPreferencesModel

internal class CopyWithUserIdLambda(
    private val moodScore: Int,
    private val userIdValue: String,
    private val savedTimestamp: Long
) : Function1<GarreLioPreferencesModel, GarreLioPreferencesModel> {
    override fun invoke(s: GarreLioPreferencesModel): GarreLioPreferencesModel {
        return s.copy(
            isLoading = false,
            isLoggedIn = true,
            lastMoodValue = moodScore,
            lastMoodTimestamp = savedTimestamp,
            userId = userIdValue
        )
    }
}
