/*
 * Supplies top-level Compose content for two fragments, picked by the branch number: branch 0
 * renders the course selection content of the intro symptoms fragment inside MaterialTheme, and
 * any other branch renders the shortcuts section of the dashboard shortcut fragment.
 */
package app.zenlemex

import androidx.compose.runtime.Composer
import androidx.compose.runtime.callComposable
import androidx.compose.runtime.internal.composableLambda
import androidx.fragment.app.Fragment
import app.dashboard.callbacks.DashboardShortcutFragment
import androidx.compose.material3.MaterialTheme

/** Branch 0 wraps the symptom selection content in the theme; other branches render the dashboard shortcuts. */
internal class ZenleMexScreenLambda(
    private val ownerFragment: Fragment,
    private val branch: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        when (branch) {
            0 -> {
                // The theme content is a composable lambda over CourseSelectionContentLambda
                // branch 0, which expects the owner to be the intro symptoms fragment and fails
                // the cast otherwise.
                MaterialTheme(
                    null,
                    null,
                    null,
                    composableLambda(
                        composer,
                        -499209086,
                        true,
                        CourseSelectionContentLambda(ownerFragment, 0),
                    ),
                    composer,
                    3072,
                )
            }
            else -> {
                // shortcutsSection is an ordinary composable, run with this composer.
                val fragment = ownerFragment as DashboardShortcutFragment
                callComposable(composer) { fragment.shortcutsSection() }
            }
        }
    }
}
