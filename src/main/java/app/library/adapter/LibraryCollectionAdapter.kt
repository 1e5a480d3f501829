package app.library.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.library.listeners.CollectionItemClickHandler
import app.library.listeners.OpenCollectionHandler
import app.ui.binding2.CollectionItemBinding
import com.dorrino.b2b.components.libraryExperiment.model.LibraryCollection

/**
 * The list of every library collection: one card a collection, its progress the share of the
 * collection's items completed (1 when all are). A tap on a card goes to [listener] with the
 * collection and its position; [itemClickHandler] opens a collection of the list by its id.
 */
class LibraryCollectionAdapter(
    val items: List<LibraryCollection>,
    val listener: OpenCollectionHandler,
    val itemClickHandler: CollectionItemClickHandler
) : RecyclerView.Adapter<LibraryCollectionAdapter.CollectionViewHolder>() {

    class CollectionViewHolder(val binding: CollectionItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CollectionViewHolder =
        CollectionViewHolder(CollectionItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: CollectionViewHolder, position: Int) {
        val collection = items[position]
        val itemList = collection.itemList
        val completed = itemList.count { it.accessItemModel?.isCompleted == true }
        holder.binding.progressView.progress = if (itemList.isEmpty()) 0f else completed.toFloat() / itemList.size
        // A new listener per bind, so a recycled card never opens the collection it showed before.
        holder.binding.root.setOnClickListener(LibraryItemClickListener(position, this, holder.binding, collection))
    }
}
