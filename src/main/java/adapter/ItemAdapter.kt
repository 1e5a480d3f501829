package adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * Makes and fills the rows of one kind of list item for [ItemAdapter].
 */
interface ItemFactory<T : Any> {
    fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder

    fun bindViewHolder(holder: RecyclerView.ViewHolder, item: T)
}

/**
 * A list of mixed items, each drawn by the factory registered for its class
 * ([registerItemFactory]); the first registered class an item is an instance of picks its factory.
 * An item no factory is registered for fails when its row is laid out.
 */
class ItemAdapter(val items: ArrayList<Any>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val types = ArrayList<Class<*>>()
    private val factories = ArrayList<ItemFactory<*>>()

    /** Rows of [type] (and its subclasses) are drawn by [factory]; a class registered again gets the new factory. */
    fun <T : Any> registerItemFactory(type: Class<T>, factory: ItemFactory<in T>) {
        val index = types.indexOf(type)
        if (index >= 0) {
            factories[index] = factory
        } else {
            types.add(type)
            factories.add(factory)
        }
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        val index = types.indexOfFirst { it.isInstance(item) }
        check(index >= 0) { "No item factory registered for ${item.javaClass.name}" }
        return index
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        factories[viewType].createViewHolder(parent)

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (factories[holder.itemViewType] as ItemFactory<Any>).bindViewHolder(holder, items[position])
    }
}
