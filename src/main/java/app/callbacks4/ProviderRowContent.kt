/*
 * Builds the body of a lazy list. When invoked with a LazyListScope, it adds one item per assigned
 * provider. Each item is drawn by a ProviderListItem that holds the list, visibleCount, the shared
 * minLinesCount state and the selection callback, wrapped as a composable lambda.
 */
package app.callbacks4

import app.journal.ui.MultiIndexLambda
import app.journal.ui.NoOpIndexLambda
import app.dashboard.cards.ProviderSelectionCallback
import com.dorrino.b2b.network.model.TeleConsultationAssignedProvidersModel
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal class ProviderRowContent(
    private val assignedProviders: SnapshotStateList<TeleConsultationAssignedProvidersModel>,
    private val visibleCount: Int,
    private val minLinesCount: MutableIntState,
    private val providerCallbacks: ProviderSelectionCallback
) : Function1<LazyListScope, Unit> {
    override fun invoke(lazyListScope: LazyListScope) {
        val assignedProviders = this.assignedProviders
        val minLinesCount = this.minLinesCount
        val providerCallbacks = this.providerCallbacks
        // The item count is read once, when invoke runs, so the list's size at that moment fixes
        // how many items are added; an empty list adds none. Ids must be unique across the list,
        // because lazy lists reject duplicate keys.
        lazyListScope.items(
            count = assignedProviders.size,
            // Rows are keyed by the provider's id, so a row keeps its state when the list changes.
            key = { index: Int -> assignedProviders[index].id },
            contentType = NoOpIndexLambda(1, assignedProviders),
            itemContent = composableLambdaInstance(
                -1091073711,
                true,
                ProviderListItem(assignedProviders, visibleCount, minLinesCount, providerCallbacks)
            ) as (@Composable LazyItemScope.(Int) -> Unit)
        )
    }
}
