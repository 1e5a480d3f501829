package app.lists

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import app.library.viewmodel.LibraryComposeViewModel
import app.quicksand.ContentText

/**
 * A horizontal row of the library list: the popular items, each by its title (strings[0]).
 * [stateHolder] is the state the row is reset on (LibrarySectionItem scrolls it back to the
 * start when it flips). [kind] is the call site's number (LibrarySectionItem passes 3).
 */
class LibraryRowContent(
    private val kind: Int,
    private val viewModel: LibraryComposeViewModel,
    private val stateHolder: State<Boolean>
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        scope.itemsIndexed(viewModel.popularItems.toList()) { _, item ->
            ContentText(
                modifier = Modifier.padding(dimensionResource(2131166626)),
                text = item.strings.getOrNull(0).orEmpty()
            )
        }
    }
}
