/*
 * Builds the profile screen root: a full-size Material 3 Scaffold whose content lambda forwards
 * the inner padding to an EvveTecContent bound to the same activity.
 */
package evvetec

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composer
import androidx.compose.runtime.callComposable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import com.dorrino.b2b.components.profile.experiment.activities.EvveTecActivityNew

/**
 * Root of the profile screen: a full-size Scaffold whose content is
 * [EvveTecContent].
 */
internal class EvveTecScreen(
    private val activity: EvveTecActivityNew,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // Runs unless flag bits 0, 1 and 3 equal 2 and the composer may skip. A new EvveTecContent
        // is made on each run, and it gets flags 0, so it makes its own skip check.
        if (changed and 11 != 2 || !composer.skipping) {
            val content = EvveTecContent(activity)
            callComposable(composer) {
                Scaffold(
                    modifier = Modifier.fillMaxSize(),
                    content = { innerPadding -> content(innerPadding, currentComposer, 0) }
                )
            }
        } else {
            composer.skipToGroupEnd()
        }
        return Unit
    }
}
