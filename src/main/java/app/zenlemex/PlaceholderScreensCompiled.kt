/*
 * Lets compiled restart code call the placeholder composables with an explicit Composer. Each
 * wrapper forwards its arguments to the composable of the same name in app.zenlemex and does not
 * use the changed mask.
 */
package app.zenlemex

import androidx.compose.runtime.Composer
import androidx.compose.runtime.callComposable

/**
 * The placeholder screens' composables in the compiled form their restart lambdas call them in.
 */
object PlaceholderScreens {
    fun SectionTitle(text: String, color: Int, composer: Composer, changed: Int) =
        callComposable(composer) { app.zenlemex.SectionTitle(text, color) }

    fun StepColumn(step: Int, composer: Composer, changed: Int) =
        callComposable(composer) { app.zenlemex.StepColumn(step) }

    fun StepItem(step: Int, composer: Composer, changed: Int) =
        callComposable(composer) { app.zenlemex.StepItem(step) }

    /**
     * The show callback is handed through unchanged.
     */
    fun StepList(show: () -> Unit, composer: Composer, changed: Int) =
        callComposable(composer) { app.zenlemex.StepList(show) }

    fun Placeholder(composer: Composer, changed: Int) =
        callComposable(composer) { app.zenlemex.Placeholder() }
}
