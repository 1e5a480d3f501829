/*
 * Composes the sheet body, passing EmptyStateView three lambdas that call the fragment's action
 * fields or, when a field is null, a fixed default.
 */
package app.dashboard.callbacks

import app.callbacks2.CourseLazyInitializer
import app.zenlemex.DateHelperProvider
import app.library.adapter.ObjectProvider
import app.ui.compose.EmptyStateView
import androidx.compose.runtime.Composer

class ComposeContentLambda(val fragment: ComposeDashboardFragment) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        if (((changed and 0xb) == 2) && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        // The fields are read during composition, so a field set afterwards only takes effect on
        // the next recomposition.
        val lambda = fragment.viewModelFactory ?: CourseLazyInitializer(8)
        val lambda2 = fragment.goalsStore ?: ObjectProvider(2)
        val lambda3 = fragment.themeProvider ?: DateHelperProvider(2)
        EmptyStateView({ lambda() }, { lambda2() }, { lambda3() }, composer, 0)
    }
}
