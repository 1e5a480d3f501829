package app.callbacks4

import app.dashboard.cards.EventDispatchFunction
import com.dorrino.b2b.network.model.TeleConsultationAssignedProvidersModel
import app.adapters.RememberHelper

/**
 * Renders one provider row per index with a spacer between rows.
 */
class ProviderRowComposable(
    private val models: List<*>,
    private val filterState: EventDispatchFunction,
    private val providerList: androidx.compose.runtime.snapshots.SnapshotStateList<*>
) : ji.r_2<Any?, Any?, Any?, Any?, Any?> {
    override fun i(
        p0: Any?,
        p1: Any?,
        p2: Any?,
        p3: Any?
    ): Any? {
        val scope = p0 as J.c_2
        val index = (p1 as Number).toInt()
        val composer = p2 as androidx.compose.runtime.Composer
        // Flags record which arguments changed; bits are filled in only when the caller left them
        // unknown.
        var flags = (p3 as Number).toInt()
        if (flags and 6 == 0) {
            flags = flags or (if (composer.J(scope)) 4 else 2)
        }
        if (flags and 0x30 == 0) {
            flags = flags or (if (composer.i(index)) 32 else 16)
        }
        // When neither argument changed and skipping is allowed, the row is not recomposed.
        if (flags and 0x93 == 0x92 && composer.s()) {
            composer.x()
        } else {
            val provider = models[index] as TeleConsultationAssignedProvidersModel

            provider.run {
                composer.K(-232909343)
                val chatCount = getUnreadChatCount()
                val imgUrl = getImageUrl()
                val name = getFirstName() + " " + getLastName()
                val specialization = getProviderType()
                composer.K(-1392979421)
                // the click handler is remembered until the callback or the provider changes
                val changed = composer.J(filterState) or composer.J(provider)
                var onClick = composer.g()
                // A new handler is built on first composition or when either input changed;
                // otherwise the remembered one is reused.
                if (changed || onClick == androidx.compose.runtime.Composer.a_2.a) {
                    onClick = LazyInvoker(0, filterState, provider)
                    composer.D(onClick)
                }
                composer.C()
                ProviderSheetUi.providerListItem(
                    chatCount,
                    imgUrl,
                    name,
                    specialization,
                    onClick as () -> Unit,
                    composer,
                    0
                )
                composer.K(-1392975893)
                // No spacer after the last row, so three providers give two spacers.
                if (index != providerList.size - 1) {
                    RememberHelper.dimenSpacer(
                        2131166626,
                        composer,
                        androidx.compose.ui.f_2.a_2.a,
                        composer
                    )
                }
                // Each K start group must be closed by one C, in reverse order.
                composer.C()
                composer.C()
            }
        }
        return Unit
    }
}
