/*
 * Exposes one shared ComposableLambdaImpl, built around ComposableLambda, as a static Java field.
 */
package app.ui.goals

object ComposableHolder {
    @JvmField
    val lambdaComposable: androidx.compose.runtime.internal.ComposableLambda = androidx.compose.runtime.internal.ComposableLambdaImpl(-1386794974, false, ComposableLambda)
}
