package app.library.adapter

import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.dorrino.b2b.components.libraryExperiment.model.LibraryCollectionItem

/**
 * The library's list of short courses and activities; it marks an item completed or played when
 * its screen reports back.
 */
class ShortCourseAdapter(
    val items: ArrayList<LibraryCollectionItem> = ArrayList(),
    val categoryLabel: String = ""
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val completedIds = HashSet<String>()
    private val playedIds = HashSet<String>()

    class ItemViewHolder(view: FrameLayout) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        ItemViewHolder(FrameLayout(parent.context))

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder.itemView.isActivated = items[position].id in completedIds
        holder.itemView.isSelected = items[position].id in playedIds
    }

    override fun getItemCount(): Int = items.size

    // The item of the first id with the label of its first string, or null when it is not listed.
    fun findPair(ids: List<String>?): Pair<String, String>? {
        val id = ids?.firstOrNull() ?: return null
        val item = items.firstOrNull { it.id == id } ?: return null
        return Pair(id, item.strings.getOrNull(0) ?: "")
    }

    private fun mark(set: HashSet<String>, id: String, on: Boolean) {
        val changed = if (on) set.add(id) else set.remove(id)
        val position = items.indexOfFirst { it.id == id }
        if (changed && position >= 0) notifyItemChanged(position)
    }

    fun onCourseCompleted(id: String) = mark(completedIds, id, true)
    fun onCourseIncomplete(id: String) = mark(completedIds, id, false)
    fun onItemCompleted(id: String) = mark(completedIds, id, true)
    fun onItemNotCompleted(id: String) = mark(completedIds, id, false)
    fun onItemPlayed(id: String) = mark(playedIds, id, true)
    fun onItemNotPlayed(id: String) = mark(playedIds, id, false)

    fun refresh() = notifyDataSetChanged()

    /** Told which item was tapped: its id, type, title, whether free, the section, position and variant. */
    fun interface ItemClickListener {
        fun onItemClick(id: String, itemType: String, title: String, isFree: Boolean, section: String, position: Int, dynamicVariant: String?)
    }

    /** Receives the taps on the items; none until the screen sets it. */
    var itemClickListener: ItemClickListener = ItemClickListener { _, _, _, _, _, _, _ -> }

    /** The tap handler, called like a function. */
    val callback: (String, String, String, Boolean, String, Int, String?) -> Unit
        get() = itemClickListener::onItemClick

    /** The section the items are listed under. */
    val sectionTitle: String get() = categoryLabel

    fun markCompleted(id: String) = onItemCompleted(id)

    /** Redraws the item [id]. */
    fun refreshItem(id: String) {
        val position = items.indexOfFirst { it.id == id }
        if (position >= 0) notifyItemChanged(position)
    }

    /** Names by slug of the domains the items belong to. */
    var domainNames: HashMap<String, String> = HashMap()
        private set

    /** Whether the items are listed in the kids library, and whether subscriptions are on. */
    var isKidsLibrary: Boolean = false
        private set
    var subscriptionEnabled: Boolean = false
        private set

    /**
     * The top picks list: [openedItems] holds the titles of the picks already opened, by id, which
     * start out marked played; taps go to [listener].
     */
    constructor(
        items: ArrayList<LibraryCollectionItem>,
        domainNames: HashMap<String, String>,
        openedItems: HashMap<String, String>,
        isKidsLibrary: Boolean,
        subscriptionEnabled: Boolean,
        listener: ItemClickListener
    ) : this(ArrayList(items)) {
        this.domainNames = domainNames
        this.isKidsLibrary = isKidsLibrary
        this.subscriptionEnabled = subscriptionEnabled
        itemClickListener = listener
        playedIds.addAll(openedItems.keys)
    }

    private val allItems = ArrayList(items)

    /** Drops the chip filter: every item of the row is shown again. */
    fun resetItems() = filterByChip(null)

    /** Shows only the items listed under [chip]; null or "all" shows every item. */
    fun filterByChip(chip: String?) {
        items.clear()
        if (chip == null || chip == "all") {
            items.addAll(allItems)
        } else {
            items.addAll(allItems.filter { item -> item.chips.any { it.equals(chip, ignoreCase = true) } })
        }
        notifyDataSetChanged()
    }
}
