/*
 * Stores the arguments for a screen scaffold. When invoked as a composable body, it forwards all
 * of them unchanged to screenScaffold, together with the composer and two words of changed flags.
 */
package app.callbacks4

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.updateChangedFlags
import app.ui3.screenScaffold

internal class ScreenScaffoldContent(
    private val onBack: () -> Unit,
    private val screenTitle: String,
    private val isVideoCall: Boolean,
    private val isEnabled: Boolean,
    private val header: () -> Unit,
    private val footer: () -> Unit,
    private val content: ComposableLambda,
    private val body: (Composer?, Int) -> Unit,
    private val changedBits: Int,
    private val changedBits2: Int
) : Function2<Composer?, Int, Unit> {
    /**
     * Only the first flags word gets its low bit set and passes through updateChangedFlags.
     * changedBits2 is passed on as received, so the two words are handled differently.
     */
    override fun invoke(composer: Composer?, n: Int) {
        screenScaffold(
            onBack,
            screenTitle,
            isVideoCall,
            isEnabled,
            header,
            footer,
            content,
            body,
            composer,
            updateChangedFlags(changedBits or 1),
            changedBits2
        )
    }
}
