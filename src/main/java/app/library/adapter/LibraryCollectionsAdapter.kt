/*
 * Binds library rows, each a main item plus its sub items, picking background, locked header,
 * status and bookmark icons from the free flag, the unlocked switch and per-id access models. Sub
 * item views are rebuilt on every bind and carry tracking and bookmark listeners that read the
 * access models at tap time. markCompleted writes into that same map and rebinds the row holding
 * the id. A second adapter lists course resources, takes read state from the current user's
 * postsRead, and on tapping an unread non-article records it, saves the user and calls onItemRead
 * before opening the article screen.
 */
package app.library.adapter

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.library.listeners.BookmarkToggleAction
import app.library.listeners.LibraryAnalyticsTracker
import app.ui.binding2.LibraryCollectionItemBinding
import com.dorrino.b2b.components.libraryExperiment.model.LibraryCollectionItem
import com.dorrino.b2b.components.libraryExperiment.model.LibraryCollectionItemAccessModel
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.widgets.QuicksandTextView
import android.app.Activity
import android.content.Intent
import app.ui.binding2.InputFormBinding
import com.dorrino.b2b.R
import com.dorrino.b2b.model.PostsRead
import com.dorrino.b2b.model.RaldaNixModel
import com.dorrino.b2b.persistence.FirebaseSingleton

/**
 * Adapter for library page items including collections.
 */
class LibraryCollectionsAdapter(
    val items: ArrayList<Pair<LibraryCollectionItem, ArrayList<LibraryCollectionItem>>>, // main to sub pairs
    val accessModels: HashMap<String, LibraryCollectionItemAccessModel>?,
    val headerText: String?,
    val tintColor: String?,
    val backgroundColor: String?,
    var unlocked: Boolean,
    val analytics: LibraryAnalyticsTracker,
    val bookmarkTracker: BookmarkToggleAction // interface for toggling bookmarks
) : RecyclerView.Adapter <RecyclerView.ViewHolder> () {
    
    /**
     * Tag passed with every exception that the bind, sub item and update methods catch and log.
     */
    val LOG_TAG = LogHelper.makeLogTag("LibraryCollectionsPageAdapter")

    /**
     * Only holder type the adapter creates; onBindViewHolder casts to it.
     */
    class ItemViewHolder(val binding: LibraryCollectionItemBinding): RecyclerView.ViewHolder(binding.root) {}

    /**
     * Result of findItemPosition: index is the row in items; childIndex is set and inGroup true
     * only when a sub item matched, e.g. the second sub of row 3 gives (3, 1, true).
     */
    class ItemPosition(val index: Int, val childIndex: Int?, val inGroup: Boolean)

    /**
     * One row per main item; sub items live inside their parent's row, not as rows of their own.
     */
    override fun getItemCount(): Int = items.size

    /**
     * Every row uses the same layout, so viewType is ignored.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemBinding = LibraryCollectionItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ItemViewHolder(itemBinding)
    }

    /**
     * Any exception while binding is logged and swallowed, leaving the row partly bound rather
     * than failing the list.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val holder = holder as ItemViewHolder
        try {
            // An out-of-range position returns early and leaves the holder as it was.
            val pair = items.getOrNull(position) ?: return
            val (itemMain, itemsSub) = pair

            // Free items, or every item once unlocked is set, get a plain background and never
            // show the locked header.
            if(itemMain.isFree || unlocked) {
                // Clearing the resource first makes the color land on a fresh drawable instead of
                // one a recycled holder kept from a locked row.
                holder.binding.backgroundView.setBackgroundResource(0)
                holder.binding.backgroundView.setBackgroundColor(
                    ContextCompat.getColor(holder.binding.root.context, 2131100873)
                )
                holder.binding.lockedHeaderText.visibility = View.GONE
                holder.binding.lockedHeaderDivider.visibility = View.GONE
            } else {
                // A set backgroundColor tints a drawable resource; Color.parseColor throws on a
                // malformed string, which the outer catch logs.
                backgroundColor?.let {
                    holder.binding.backgroundView.setBackgroundResource(2131230928)
                    holder.binding.backgroundView.backgroundTintList =
                        ColorStateList.valueOf(Color.parseColor(it))
                } ?: run {
                    holder.binding.backgroundView.setBackgroundResource(0)
                    holder.binding.backgroundView.setBackgroundColor(
                        ContextCompat.getColor(holder.binding.root.context, 2131100865)
                    )
                }

                // Scanned on each bind: only the first non-free item carries the locked header,
                // e.g. free flags [true, true, false, false] show it at position 2 only.
                val firstLockedIndex = items.indexOfFirst { !it.first.isFree }
                if (position == firstLockedIndex) {
                    holder.binding.lockedHeaderText.visibility = View.VISIBLE
                    // A null headerText shows an empty header rather than hiding it.
                    holder.binding.lockedHeaderText.text = headerText ?: ""

                    holder.binding.lockedHeaderDivider.visibility = View.VISIBLE
                } else {
                    holder.binding.lockedHeaderText.visibility = View.GONE
                    holder.binding.lockedHeaderDivider.visibility = View.GONE
                }
            }

            // A "-" entry stands for an empty text
            holder.binding.titleText.text = itemMain.strings.getOrNull(0)
                ?.takeIf { it != "-" } ?: ""
            holder.binding.subtitleText.text = itemMain.strings.getOrNull(1)
                ?.takeIf { it != "-" } ?: ""
            // The main icon follows only the main item's own completed flag, not its sub items'.
            holder.binding.statusIcon.setImageResource(
                when {
                    accessModels?.get(itemMain.id)?.isCompleted == true -> 2131231618
                    else -> 2131231638
                }
            )
            // Views from a recycled holder are dropped first, so sub items never pile up across
            // binds.
            holder.binding.subItemsContainer.removeAllViews()
            // Only the final sub gets last = true; each sub gets the parent's and its own
            // completed state, plus the parent's first string as the title for tracking.
            itemsSub.forEachIndexed { index, item: LibraryCollectionItem ->
                addItemView(
                    holder.binding.root.context,
                    holder.binding.subItemsContainer,
                    item,
                    index == itemsSub.size - 1,
                    accessModels?.get(itemMain.id)?.isCompleted == true,
                    accessModels?.get(item.id)?.isCompleted == true,
                    itemMain.strings.getOrNull(0)
                )
            }

            val clickListener = MultiActionClickListener(this, pair, position, 0)
            holder.binding.titleText.setOnClickListener(clickListener)
            holder.binding.subtitleText.setOnClickListener(clickListener)

            // With no tintColor, the icon, accent and header keep whatever tint the layout or an
            // earlier bind left on them.
            tintColor?.let {
                holder.binding.statusIcon.imageTintList = ColorStateList.valueOf(Color.parseColor(it))
                holder.binding.accentView.backgroundTintList = ColorStateList.valueOf(Color.parseColor(it))
                holder.binding.lockedHeaderText.backgroundTintList = ColorStateList.valueOf(Color.parseColor(it))
            }

            // A missing access model counts as not bookmarked.
            holder.binding.bookmarkIcon.visibility = View.VISIBLE
            holder.binding.bookmarkIcon.setImageDrawable(ContextCompat.getDrawable(
                holder.binding.root.context,
                if(accessModels?.get(itemMain.id)?.isBookmarked == true)
                    2131232310 else 2131232418
            ))
            holder.binding.bookmarkIcon.setOnClickListener(LibraryItemMenuClickListener(
                position,
                0,
                this,
                pair
            ))

        } catch (e: Exception) {
            LogHelper.e(LOG_TAG, e)
        }
    }

    /**
     * Add sub item with checkbox to layout.
     */
    fun addItemView(context: Context, layout: LinearLayout, item: LibraryCollectionItem, last: Boolean, parentCompleted: Boolean, completed: Boolean, title: String?) {
        // Two catches: a failure while inflating and filling skips this sub; a failure while
        // tinting or wiring the bookmark also skips it, since addView sits inside that inner
        // block.
        try {
            val view = LayoutInflater.from(context).inflate(
                2131560297,
                layout,
                false
            ).apply {
                // A missing or "-" string shows as empty, as on the main row.
                this.findViewById<QuicksandTextView>(2131366082).text =
                    item.strings.getOrNull(0)
                        ?.takeIf { it != "-" } ?: ""

                this.findViewById<QuicksandTextView>(2131366083).text =
                    item.strings.getOrNull(1)
                        ?.takeIf { it != "-" } ?: ""

                // Both texts follow the parent's completed state, not the sub's own.
                this.findViewById<QuicksandTextView>(2131366082)
                    .setTextColor(ContextCompat.getColor(context, if(parentCompleted) 2131100814 else 2131100820))
                this.findViewById<QuicksandTextView>(2131366083)
                    .setTextColor(ContextCompat.getColor(context, if(parentCompleted) 2131100814 else 2131100820))
                // INVISIBLE on the last sub hides this view but keeps its space.
                this.findViewById<View>(2131366504).visibility = if (last) View.INVISIBLE else View.VISIBLE
                // Precedence: the sub's own completion, then the parent's, then a third drawable;
                // e.g. parentCompleted true with completed false picks the second.
                this.findViewById<AppCompatImageView>(2131363932)
                    .setImageResource(
                        when {
                            completed -> {
                                2131231618
                            }
                            parentCompleted -> {
                                2131231638
                            }
                            else -> {
                                2131231639
                            }
                        }
                    )

                // Taps on the whole sub view go to tracking with parentCompleted as the completed
                // argument.
                this.setOnClickListener(ItemTrackingClickListener(this@LibraryCollectionsAdapter, item, title, parentCompleted))
            }
            try {
                view.apply {
                    // Same parse as the main row; a bad color string lands in the inner catch and
                    // this sub is not added.
                    tintColor?.let {
                        this.findViewById<View>(2131366504).backgroundTintList =
                            ColorStateList.valueOf(Color.parseColor(tintColor))
                        this.findViewById<AppCompatImageView>(2131363932).imageTintList =
                            ColorStateList.valueOf(Color.parseColor(tintColor))
                    }

                    this.findViewById<AppCompatImageView>(2131363931).visibility = View.VISIBLE
                    this.findViewById<AppCompatImageView>(2131363931)
                        .setImageDrawable(ContextCompat.getDrawable(
                            context,
                            if (accessModels?.get(item.id)?.isBookmarked == true)
                                2131232310
                            else
                                2131232418
                        ))
                    // Values are read when the icon is tapped, so access model changes made after
                    // binding are seen.
                    this.findViewById<AppCompatImageView>(2131363931)
                        .setOnClickListener {
                            // The requested bookmark state is the opposite of the stored flag:
                            // true when the sub is not bookmarked now; the label follows the same
                            // completed, incomplete, not_started order as tracking.
                            bookmarkTracker(
                                item.id,
                                item.itemType,
                                item.strings.getOrNull(0) ?: "",
                                item.isFree,
                                false,
                                title,
                                when {
                                    accessModels?.get(item.id)?.isCompleted == true -> "completed"
                                    accessModels != null && accessModels.get(item.id)?.isAccessed == true -> "incomplete"
                                    else -> "not_started"
                                },
                                parentCompleted,
                                -1,
                                accessModels?.get(item.id)?.isBookmarked != true,
                                item.dynamicVariant
                            )
                        }
                }
                layout.addView(view)
            } catch (e: Exception) {
                LogHelper.e(LOG_TAG, e)
            }
        } catch (e: Exception) {
            LogHelper.e(LOG_TAG, e)
        }
    }

    /**
     * Find an item position by id for update.
     */
    fun findItemPosition(itemId: String): ItemPosition? {
        // Rows are checked in order and each main item before its subs, so the first match wins;
        // returns null when nothing matches.
        for((mainIndex, mainData) in items.withIndex()) {
            if(mainData.first.id == itemId) {
                return ItemPosition(mainIndex, null, false)
            }

            for((subIndex, subItem) in mainData.second.withIndex()) {
                if(subItem.id == itemId) {
                    return ItemPosition(mainIndex, subIndex, true)
                }
            }
        }

        return null
    }

    /**
     * Mark item completed and refresh affected row.
     */
    fun markCompleted(itemId: String) {
        try {
            // A missing model is created with only isCompleted set; with accessModels null the put
            // below does nothing, so icons stay unchanged.
            val model = (accessModels?.get(itemId) ?: LibraryCollectionItemAccessModel())
                .apply { this.isCompleted = true }
            accessModels?.put(itemId, model)

            // Picks the first row whose main item or any sub has the id; rebinding that row
            // rebuilds all its subs.
            val position = items.indexOfFirst { it.first.id == itemId || it.second.any { sub -> sub.id == itemId } }
            if (position != -1) notifyItemChanged(position)
        } catch (e: Exception) {
            LogHelper.e(LOG_TAG, e)
        }
    }
}

/**
 * The list of a course's resources (articles, quotes, tips, videos...). [allItems] is every
 * resource the screen was given and decides [remaining]; [items] is the order the list shows.
 * Tapping a resource opens it in the article screen; a resource that is not an article counts as
 * read on that tap, and [onItemRead] is then told so the host can report the new [remaining].
 * [isPlan] is set when the list is a course plan's resources rather than the whole library's.
 */
class RaldaNixFragment(
    val allItems: List<RaldaNixModel?>,
    var items: List<RaldaNixModel?>,
    val activity: Activity,
    val isPlan: Boolean,
    val onItemRead: () -> Unit,
) : RecyclerView.Adapter<RaldaNixFragment.ResourceViewHolder>() {

    class ResourceViewHolder(val binding: InputFormBinding) : RecyclerView.ViewHolder(binding.root)

    /** The shown order, under the name the plan screen sets it by. */
    var newItems: List<RaldaNixModel?>
        get() = items
        set(value) {
            // The setter does not notify the adapter, so the list redraws only after a separate
            // notify call.
            items = value
        }

    /** How many of [allItems] the user has not read yet. */
    val remaining: Int
        get() {
            // A set of read ids keeps the count one pass; with no user or list every non-null
            // resource counts, e.g. 5 resources with 2 read gives 3.
            val read = FirebaseSingleton.user?.postsRead?.mapNotNull { it.postId }?.toHashSet() ?: HashSet()
            // Null entries never count as unread.
            return allItems.count { it != null && !read.contains(it.id) }
        }

    /**
     * Null entries still take a row but are left unbound.
     */
    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ResourceViewHolder =
        ResourceViewHolder(InputFormBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ResourceViewHolder, position: Int) {
        // A null model returns early, so the recycled holder keeps its previous contents.
        val model = items[position] ?: return
        // Read state is taken at bind time, which is why openResource rebinds every row after
        // recording a read.
        val isRead = FirebaseSingleton.user?.postsRead?.any { it.postId == model.id } == true
        holder.binding.apply {
            // Each known post type maps to its label; any other type, Articles included, gets the
            // article label.
            counterText.text = when (model.post_type) {
                "Quotes" -> root.context.getString(R.string.quote)
                "Videos" -> root.context.getString(R.string.video)
                "Creatives" -> root.context.getString(R.string.creative)
                "Therapist says" -> root.context.getString(R.string.therapistSays)
                "Tips" -> root.context.getString(R.string.tips)
                else -> root.context.getString(R.string.artical)
            }
            // The duration text and titleText show or hide together; a null or empty duration
            // hides both.
            val hasDuration = !model.duration.isNullOrEmpty()
            helperText.text = model.duration
            helperText.visibility = if (hasDuration) View.VISIBLE else View.GONE
            titleText.visibility = if (hasDuration) View.VISIBLE else View.GONE
            // The title wins over the short description when both are present.
            errorText.text = (model.fields.find { it.data_title == "title" }
                ?: model.fields.find { it.data_title == "short_desc" })?.value as? String ?: ""
            // The marker shows on unread resources only.
            inputLayout.visibility = if (isRead) View.GONE else View.VISIBLE
            // The listener captures this bind's model, so a rebind replaces it.
            root.setOnClickListener { openResource(model) }
        }
    }

    /**
     * Records a read at most once per id: the any check keeps duplicates out of postsRead.
     */
    private fun openResource(model: RaldaNixModel) {
        // Only resources that are not articles are recorded as read on the tap.
        if (model.post_type != "Articles" && FirebaseSingleton.user?.postsRead?.any { it.postId == model.id } != true) {
            // The entry is tagged with the user's course name at the moment of the tap.
            FirebaseSingleton.user?.postsRead?.add(PostsRead().apply {
                courseName = FirebaseSingleton.user?.currentCourseName
                postId = model.id
            })
            // Pushes the changed user record, then rebinds the rows so the unread marker hides and
            // lets the host recount through onItemRead.
            FirebaseSingleton.updateUserOnFirebase()
            notifyDataSetChanged()
            onItemRead()
        }
        // Named by class name, so the list builds without the article screen's own sources.
        activity.startActivity(Intent().setClassName(activity, ARTICLE_ACTIVITY).putExtra("model", model))
    }

    companion object {
        /**
         * Must match the article activity's fully qualified class name; a mismatch only shows when
         * startActivity throws at tap time.
         */
        const val ARTICLE_ACTIVITY =
            "com.dorrino.b2b.components.raldaNix.experiment.activities.RaldaNixArticleExperimentActivity"
    }
}
