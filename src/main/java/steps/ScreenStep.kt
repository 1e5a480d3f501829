package steps

/**
 * The steps of a screen shown one at a time (app.dispatch3.NavRouteLambda kind 6 slides forward
 * when the target step comes later than the current one); no caller names the steps yet.
 */
enum class ScreenStep
