/*
 * Composes one row of a lazy provider list. It reads the provider at listPos, derives its name,
 * image, flags and width modifier, and passes them to showProviderSessionCard with two remembered
 * callbacks. The tap callback forwards the provider's uuid and type to individualClick, and the
 * line-count callback wraps the shared lineCountChange, whose current value also goes in as
 * lineCount. Spacers depend on providersSize and listPos, and each startReplaceGroup is paired
 * with an endReplaceGroup.
 */
package app.callbacks4

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.Modifier
import app.dashboard.cards.ProviderSelectionCallback
import app.observers.ObserverBelowAction
import app.ui.outline.SpacerOutline
import com.dorrino.b2b.network.model.TeleConsultationAssignedProvidersModel
import androidx.compose.ui.res.dimensionResource
import androidx.compose.foundation.layout.Spacer

class ProviderListItem(
    val providers: List<TeleConsultationAssignedProvidersModel>,
    val providersSize: Int,
    val lineCountChange: MutableIntState,
    val individualClick: ProviderSelectionCallback,
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    override fun invoke(itemScope: LazyItemScope, listPos: Int, composer: Composer, i: Int) {
        // Builds change bits. When the caller leaves mask 6 unset, 4 marks itemScope as changed
        // and 2 as unchanged, and mask 48 does the same for listPos with 32 and 16. For example, i
        // = 128 with both unchanged gives 128|2|16 = 146.
        var dirty = if ((i and 6) == 0) {
            (if (composer.changed(itemScope)) 4 else 2) or i
        } else {
            i
        }
        if ((i and 48) == 0) {
            dirty = dirty or if (composer.changed(listPos)) 32 else 16
        }
        // Only the 146 pattern from that example skips, and only while the composer is skipping;
        // bit 1 set always forces the body to run.
        if ((dirty and 147) == 146 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // The spacing below is decided by providersSize, not providers.size, so the two must
            // agree; an out-of-range listPos throws here.
            val tempProvider = providers[listPos]
            composer.startReplaceGroup(-1028955020)

            composer.startReplaceGroup(520995643)
            val heightDivider: Modifier = Modifier
            if (providersSize > 1 && listPos == 0) {
                SpacerOutline.spacer(2131166636, composer, heightDivider, composer)
            }
            composer.endReplaceGroup()

            val providerType = tempProvider.providerType
            val providerName = "${tempProvider.firstName} ${tempProvider.lastName}"
            val providerImg = tempProvider.imageUrl
            val providerIntlStatus = tempProvider.disableProviderForInternational
            val isNew = tempProvider.isNew
            val lineCount = lineCountChange.intValue

            // A single provider spans the parent width with horizontal padding, while with several
            // providers each card gets a fixed width.
            val modifierPadding = if (providersSize == 1) {
                composer.startReplaceGroup(521021669)
                val modifierPadding1 = with(itemScope) { Modifier.fillParentMaxWidth(1.0F) }
                    .padding(horizontal = dimensionResource(2131166636, composer))
                composer.endReplaceGroup()
                modifierPadding1
            } else {
                composer.startReplaceGroup(521025815)
                val modifierMultiProvider = heightDivider.width(dimensionResource(2131166639, composer))
                composer.endReplaceGroup()
                modifierMultiProvider
            }

            composer.startReplaceGroup(521028686)
            // This is rebuilt when the callback or provider changes, so a reused slot never taps
            // through to an earlier provider.
            val preConfigVar2 = composer.changed(individualClick) or composer.changed(tempProvider)
            var finalData2 = composer.rememberedValue()
            val empty = Composer.Empty
            if (preConfigVar2 || finalData2 == empty) {
                finalData2 = ProviderActionRunner(0, individualClick, tempProvider)
                composer.updateRememberedValue(finalData2)
            }
            val modifier42 = finalData2 as Function0<*>
            composer.endReplaceGroup()

            composer.startReplaceGroup(521033722)
            var promotionBottom = composer.rememberedValue()
            // This is created only on the first composition of this group; no inputs are checked,
            // so later passes reuse it.
            if (promotionBottom == empty) {
                promotionBottom = ObserverBelowAction(
                    lineCountChange,
                    1,
                )
                composer.updateRememberedValue(promotionBottom)
            }
            val lineCountCallback = promotionBottom as Function1<*, *>
            composer.endReplaceGroup()

            @Suppress("UNCHECKED_CAST")
            showProviderSessionCard(
                providerType,
                providerName,
                providerImg,
                providerIntlStatus,
                isNew,
                lineCount,
                modifierPadding,
                modifier42 as () -> Unit,
                lineCountCallback as (Int) -> Unit,
                composer,
                100663296
            )

            composer.startReplaceGroup(521041065)
            // With providersSize 3, positions 0 and 1 are followed by one spacer size and position
            // 2 by another, and position 0 also got the leading spacer. A single provider gets no
            // spacers.
            if (providersSize > 1) {
                val lastPos = providersSize - 1
                if (listPos != lastPos) {
                    composer.startReplaceGroup(-1027533702)
                    Spacer(
                        heightDivider.size(dimensionResource(2131166658, composer)),
                        composer
                    )
                    composer.endReplaceGroup()
                } else if (listPos == lastPos) {
                    composer.startReplaceGroup(-1027371975)
                    Spacer(
                        heightDivider.size(dimensionResource(2131166636, composer)),
                        composer
                    )
                    composer.endReplaceGroup()
                } else {
                    composer.startReplaceGroup(-1027246084)
                    composer.endReplaceGroup()
                }
            }
            // Closes the group opened before the trailing spacers, then the one opened right after
            // reading the provider.
            composer.endReplaceGroup()
            composer.endReplaceGroup()
        }
    }
}
