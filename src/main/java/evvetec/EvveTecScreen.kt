package evvetec

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambda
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
        // The content is skipped only when the low flag bits equal 2 and the composer reports
        // skipping; any other state emits the Scaffold again.
        if (changed and 11 != 2 || !composer.skipping) {
            Scaffold(
                modifier = Modifier.fillMaxSize(),
                content = composableLambda(
                    composer,
                    -1450121785,
                    true,
                    EvveTecContent(activity),
                )
            )
        } else {
            composer.skipToGroupEnd()
        }
        return Unit
    }
}
