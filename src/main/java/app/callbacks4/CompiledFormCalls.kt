/*
 * Lets code that passes a Composer explicitly render showProviderSessionCard, forwarding the nine
 * UI arguments as they come.
 */
package app.callbacks4

import androidx.compose.runtime.Composer
import androidx.compose.runtime.callComposable
import androidx.compose.ui.Modifier

/** showProviderSessionCard as compiled-form code calls it (explicit composer). */
fun showProviderSessionCard(
    providerType: String,
    providerName: String,
    providerImageUrl: String,
    showStatusLabel: Boolean,
    showBadge: Boolean,
    nameLineCount: Int,
    modifier: Modifier,
    onCtaClick: () -> Unit,
    onLineCountCalculation: (Int) -> Unit,
    composer: Composer?,
    changed: Int,
) = callComposable(composer!!) {
    // A null composer makes the !! above throw NullPointerException before anything is drawn.
    showProviderSessionCard(providerType, providerName, providerImageUrl, showStatusLabel, showBadge, nameLineCount, modifier, onCtaClick, onLineCountCalculation)
}
