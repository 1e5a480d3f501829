package app.ui.goals

object ComposableHolder {
    /**
     * Single shared composable lambda built once from ComposableLambda.
     */
    @JvmField
    val lambdaComposable = j0.a_2(-1386794974, ComposableLambda, false)
}
