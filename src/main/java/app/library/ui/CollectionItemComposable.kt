/*
 * Renders one lazy-list row: the collection at the given index as a CollectionCard, followed by a
 * fixed-size spacer.
 */
package app.library.ui

import app.actions.LibraryCollectionClickHandler
import com.dorrino.b2b.components.libraryExperiment.model.LibraryCollection
import app.library.viewmodel.LibraryComposeViewModel
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.remember
import androidx.compose.runtime.callComposable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource

internal class CollectionItemComposable(
    private val items: List<LibraryCollection>,
    private val viewModel: LibraryComposeViewModel,
    private val callbacks: LibraryCollectionClickHandler?,
) : (LazyItemScope, Int, Composer, Int) -> Unit {

    override fun invoke(
        itemScope: LazyItemScope,
        page: Int,
        composer: Composer,
        changed: Int
    ) {
        // Indexing throws if page is outside items, so the list's item count must match
        // items.size.
        val item = items[page]

        val onClick = callComposable(composer) {
            // Keyed on callbacks, page and item, the click lambda is rebuilt only when one of them
            // changes. A null handler makes it a no-op, and a null id is passed as an empty
            // string.
            remember(callbacks, page, item) {
                { callbacks?.invoke(page, false, item.id ?: "") ?: Unit }
            }
        }
        callComposable(composer) { CollectionCard(item, onClick) }
        Spacer(Modifier.size(dimensionResource(2131166636, composer)), composer)
    }
}
