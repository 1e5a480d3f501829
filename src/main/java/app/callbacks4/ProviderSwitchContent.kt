/*
 * Stores the arguments for one provider session card. When invoked as a composable body, it
 * forwards all of them unchanged to showProviderSessionCard, together with the composer.
 */
package app.callbacks4

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

internal class ProviderSwitchContent(
    private val providerType: String,
    private val providerName: String,
    private val providerImageUrl: String,
    private val isFirstItem: Boolean,
    private val isLastItem: Boolean,
    private val lineCount: Int,
    private val modifier: Modifier,
    private val onCtaClick: () -> Unit,
    private val onLineCountCalculation: (Int) -> Unit,
    private val changedBits: Int
) : Function2<Composer?, Int, Unit> {
    /**
     * The low bit is forced on before updateChangedFlags runs; for example, changedBits 6 becomes
     * 7. The incoming n plays no part.
     */
    override fun invoke(composer: Composer?, n: Int) {
        showProviderSessionCard(
            providerType,
            providerName,
            providerImageUrl,
            isFirstItem,
            isLastItem,
            lineCount,
            modifier,
            onCtaClick,
            onLineCountCalculation,
            composer,
            updateChangedFlags(changedBits or 1)
        )
    }
}
