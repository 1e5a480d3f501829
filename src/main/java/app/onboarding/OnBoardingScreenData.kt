/*
 * Holds a title and a description as plain strings, with value equality and copy.
 */
package app.onboarding

data class OnBoardingScreenData(
    val title: String,
    val description: String
)
