package app.callbacks4

import androidx.compose.runtime.MutableIntState
import app.dashboard.cards.ProviderSelectionCallback
import app.observers.ObserverBelowAction
import app.ui.outline.SpacerOutline
import com.dorrino.b2b.network.model.TeleConsultationAssignedProvidersModel
import androidx.compose.ui.res.dimensionResource
import androidx.compose.foundation.layout.Spacer

/**
 * Renders one provider row of a lazy list; listPos indexes providers, and providersSize is assumed
 * to match its size.
 */
class ProviderListItem(
    val providers: List<TeleConsultationAssignedProvidersModel>,
    val providersSize: Int,
    val lineCountChange: MutableIntState,
    val individualClick: ProviderSelectionCallback,
) : Function4<J.c_2, Int, androidx.compose.runtime.Composer, Int, Unit> {
    override fun invoke(itemScope: J.c_2, listPos: Int, composer: androidx.compose.runtime.Composer, i: Int) {
        // The dirty flags record which of itemScope and listPos changed, so unchanged rows can
        // skip recomposition (146 means both unchanged).
        var dirty = if ((i and 6) == 0) {
            (if (composer.J(itemScope)) 4 else 2) or i
        } else {
            i
        }
        if ((i and 48) == 0) {
            dirty = dirty or if (composer.i(listPos)) 32 else 16
        }
        if ((dirty and 147) == 146 && composer.s()) {
            composer.x()
        } else {
            val tempProvider = providers[listPos]
            composer.K(-1028955020)

            composer.K(520995643)
            val heightDivider = androidx.compose.ui.f_2.a_2.a
            // Top spacing is drawn only above the first row of a multi-provider list.
            if (providersSize > 1 && listPos == 0) {
                SpacerOutline.spacer(2131166636, composer, heightDivider, composer)
            }
            composer.C()

            val providerType = tempProvider.getProviderType()
            val providerName = "${tempProvider.getFirstName()} ${tempProvider.getLastName()}"
            val providerImg = tempProvider.getImageUrl()
            val providerIntlStatus = tempProvider.getDisableProviderForInternational()
            val isNew = tempProvider.isNew()
            val lineCount = lineCountChange.intValue

            // A single provider fills the width with horizontal padding; several providers use a
            // fixed width so rows can sit side by side.
            val modifierPadding = if (providersSize == 1) {
                composer.K(521021669)
                val modifierPadding1 = androidx.compose.foundation.layout.e_2.h(
                    itemScope.c(1.0F),
                    dimensionResource(2131166636, composer),
                    0.0f,
                    2
                )
                composer.C()
                modifierPadding1
            } else {
                composer.K(521025815)
                val modifierMultiProvider = androidx.compose.foundation.layout.f_2.s(
                    heightDivider,
                    dimensionResource(2131166639, composer)
                )
                composer.C()
                modifierMultiProvider
            }

            composer.K(521028686)
            // The click runner is rebuilt when either the callback or this row's provider changes,
            // so a recycled slot never clicks the old provider.
            val preConfigVar2 = composer.J(individualClick) or composer.J(tempProvider)
            var finalData2 = composer.g()
            val empty = androidx.compose.runtime.Composer.a_2.a
            if (preConfigVar2 || finalData2 == empty) {
                finalData2 = ProviderActionRunner(0, individualClick, tempProvider)
                composer.D(finalData2)
            }
            val modifier42 = finalData2 as Function0<*>
            composer.C()

            composer.K(521033722)
            // The line-count observer has no keys: it is created once per slot and reused because
            // lineCountChange stays the same object.
            var promotionBottom = composer.g()
            if (promotionBottom == empty) {
                promotionBottom = ObserverBelowAction(
                    lineCountChange,
                    1,
                )
                composer.D(promotionBottom)
            }
            val lineCountCallback = promotionBottom as Function1<*, *>
            composer.C()

            ProviderCard.item(
                providerType,
                providerName,
                providerImg,
                providerIntlStatus,
                isNew,
                lineCount,
                modifierPadding,
                modifier42,
                lineCountCallback,
                composer,
                100663296
            )

            composer.K(521041065)
            // Between rows a smaller gap is drawn and after the last row a larger one; the empty
            // else branch cannot be reached.
            if (providersSize > 1) {
                val lastPos = providersSize - 1
                if (listPos != lastPos) {
                    composer.K(-1027533702)
                    Spacer(
                        androidx.compose.foundation.layout.f_2.o(heightDivider, dimensionResource(2131166658, composer)),
                        composer
                    )
                    composer.C()
                } else if (listPos == lastPos) {
                    composer.K(-1027371975)
                    Spacer(
                        androidx.compose.foundation.layout.f_2.o(heightDivider, dimensionResource(2131166636, composer)),
                        composer
                    )
                    composer.C()
                } else {
                    composer.K(-1027246084)
                    composer.C()
                }
            }
            composer.C()
            composer.C()
        }
    }
}
