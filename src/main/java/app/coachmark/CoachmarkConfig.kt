/*
 * Holds a tour's ordered steps, its finish callback and optional navigation callbacks that default
 * to doing nothing.
 */
package app.coachmark

data class CoachmarkConfig(
    val steps: List<CoachmarkStep>,
    val onFinish: () -> Unit,
    val onNextClick: (Int) -> Unit = {},
    val onPrevClick: (Int) -> Unit = {},
    val onSkipClick: (Int) -> Unit = {}
)
