/*
 * Draws one provider row of a lazy list. It reads the provider at the given index, passes its
 * unread chat count, image, full name and type to ProviderSheetUi, and adds a spacer under every
 * row except the last. The composer's change flags decide whether the row can be skipped. The
 * click handler is kept in the composer's remembered slot, so it is rebuilt only when the dispatch
 * function or the provider changes. A click runs LazyInvoker kind 0, which dispatches the
 * provider's id.
 */
package app.callbacks4

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.dashboard.cards.EventDispatchFunction
import com.dorrino.b2b.network.model.TeleConsultationAssignedProvidersModel
import app.adapters.DimensionSpacers

class ProviderRowComposable(
    private val models: List<*>,
    private val filterState: EventDispatchFunction,
    private val providerList: androidx.compose.runtime.snapshots.SnapshotStateList<*>
) : Function4<Any?, Any?, Any?, Any?, Any?> {
    override fun invoke(
        p0: Any?,
        p1: Any?,
        p2: Any?,
        p3: Any?
    ): Any? {
        val scope = p0 as LazyItemScope
        val index = (p1 as Number).toInt()
        val composer = p2 as Composer
        var flags = (p3 as Number).toInt()
        // When the caller leaves the scope bits at zero, they are filled from composer.changed: 4
        // if the scope changed, 2 if not. The index bits get 32 or 16 in the same way.
        if (flags and 6 == 0) {
            flags = flags or (if (composer.changed(scope)) 4 else 2)
        }
        if (flags and 0x30 == 0) {
            flags = flags or (if (composer.changed(index)) 32 else 16)
        }
        // Skipping needs the masked flags to equal 0x92. For example, incoming 0x80 with unchanged
        // scope and index gives 0x80|2|16 = 0x92, and a skipping composer then jumps to the group
        // end without reading the provider.
        if (flags and 0x93 == 0x92 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Rows read from models while the last-row check uses providerList; DispatchLambda
            // passes the same list for both.
            val provider = models[index] as TeleConsultationAssignedProvidersModel

            provider.run {
                composer.startReplaceGroup(-232909343)
                val chatCount = unreadChatCount
                val imgUrl = imageUrl
                val name = firstName + " " + lastName
                val specialization = providerType
                composer.startReplaceGroup(-1392979421)
                // the click handler is remembered until the callback or the provider changes
                val changed = composer.changed(filterState) or composer.changed(provider)
                var onClick = composer.rememberedValue()
                if (changed || onClick == Composer.Empty) {
                    onClick = LazyInvoker(0, filterState, provider)
                    composer.updateRememberedValue(onClick)
                }
                composer.endReplaceGroup()
                @Suppress("UNCHECKED_CAST")
                ProviderSheetUi.providerListItem(
                    chatCount,
                    imgUrl,
                    name,
                    specialization,
                    onClick as () -> Unit,
                    composer,
                    0
                )
                composer.startReplaceGroup(-1392975893)
                // No spacer follows the last row, so with 4 providers only indices 0 to 2 get one.
                if (index != providerList.size - 1) {
                    DimensionSpacers.sized(
                        2131166626,
                        composer,
                        Modifier,
                        composer
                    )
                }
                // Each start group must be closed by one end, in reverse order.
                composer.endReplaceGroup()
                composer.endReplaceGroup()
            }
        }
        return Unit
    }
}
