package app.callbacks2

import app.library.viewmodel.LibraryComposeViewModel
import com.dorrino.b2b.components.libraryExperiment.model.LibraryCollectionItem

/**
 * The library page's featured section reports an opened item here: it is marked accessed in the
 * featured collection. [kind] is the call site's number (the library page passes 8).
 */
class FeaturedSectionCallback(private val viewModel: LibraryComposeViewModel, private val kind: Int) :
    (LibraryCollectionItem) -> Unit {
    override fun invoke(item: LibraryCollectionItem) {
        viewModel.markActivityAccessed(viewModel.collectionId, item.id)
    }
}

/**
 * The library page's resources section reports a picked category chip here; the resources of
 * that chip are loaded (onResourceChipSelected). [kind] is the call site's number (10).
 */
class ResourcesCallback(private val viewModel: LibraryComposeViewModel, private val kind: Int) : (String) -> Unit {
    override fun invoke(chip: String) {
        viewModel.onResourceChipSelected(chip)
    }
}
