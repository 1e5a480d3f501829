/*
 * Forwards a click on a collection row to the host adapter's listener, passing the collection's
 * data and the row position captured at construction.
 */
package app.library.adapter

import android.view.View
import app.ui.binding2.CollectionItemBinding
import com.dorrino.b2b.components.libraryExperiment.model.LibraryCollection

class LibraryItemClickListener(
    val position: Int,
    val host: LibraryCollectionAdapter,
    val binding: CollectionItemBinding,
    val collection: LibraryCollection
) : View.OnClickListener {

    override fun onClick(view: View?) {
        // The completion flag is true only when the progress view reads exactly 1f, so any partial
        // progress passes false.
        host.listener.onCollectionClick(
            collection.id,
            position,
            collection.isFree,
            collection.strings.getOrNull(0) ?: "",
            binding.progressView.progress == 1f,
            collection
        )
    }
}
