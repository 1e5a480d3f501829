/*
 * Routes one row click by the integer kind: 0 toggles a bookmark on a library collection item, 1
 * opens the trackers popup menu, and any other value reports a date click. Both target and payload
 * are untyped and are cast inside each branch, so a kind that does not match the objects passed in
 * throws ClassCastException only when the view is clicked. The position is fixed at construction
 * and is not read again from the adapter.
 */
package app.library.adapter

import android.view.View
import android.widget.PopupMenu
import androidx.recyclerview.widget.RecyclerView
import app.recycler.DateSelectionHost
import app.tracker.adapters.BindItemAction
import app.tracker.adapters.EditItemAction
import app.tracker.adapters.ItemMenuClickListener
import app.tracker.adapters.RemoveItemAction
import app.tracker.adapters.TrackerHistoryAdapter
import app.ui.binding2.CountdownBinding
import com.dorrino.b2b.R
import com.dorrino.b2b.components.libraryExperiment.model.LibraryCollectionItem
import java.util.HashMap

class LibraryItemMenuClickListener(
    val position: Int,
    val kind: Int,
    val target: Any,
    val payload: Any
) : View.OnClickListener {

    /**
     * Date selection always uses kind 2, which reaches the else branch because only 0 and 1 have
     * their own cases.
     */
    constructor(
        adapter: DateSelectionHost,
        position: Int,
        payload: HashMap<String, Any>
    ) : this(position, 2, adapter, payload)

    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                val adapter = target as LibraryCollectionsAdapter
                val pair = payload as Pair<LibraryCollectionItem, *>
                val item = pair.first
                val itemPosition = position
                // The new bookmark value is the inverse of the stored one, and an item with no
                // access model counts as not bookmarked, so its first click sends true.
                adapter.bookmarkTracker(
                    item.id,
                    item.itemType,
                    item.strings.getOrNull(0) ?: "",
                    item.isFree,
                    true,
                    null,
                    when {
                        // The status is "completed" when the item's access model has isCompleted,
                        // otherwise "incomplete" when it has isAccessed, and otherwise
                        // "not_started"; a null accessModels map also gives "not_started".
                        // Example: isCompleted false and isAccessed true gives "incomplete".
                        adapter.accessModels != null && adapter.accessModels!![item.id] != null && adapter.accessModels!![item.id]?.isCompleted == true -> "completed"
                        adapter.accessModels != null -> if (adapter.accessModels!![item.id] != null && adapter.accessModels!![item.id]?.isAccessed == true) "incomplete" else "not_started"
                        else -> "not_started"
                    },
                    null,
                    itemPosition,
                    !(adapter.accessModels?.get(item.id)?.isBookmarked ?: false),
                    item.dynamicVariant
                )
            }
            1 -> {
                val adapter = target as TrackerHistoryAdapter
                val binding = payload as CountdownBinding
                val context = binding.menuView.context
                val itemPosition = position
                // Each action gets the captured position, and the bind action also gets the row
                // binding.
                val editAction = EditItemAction(adapter, itemPosition)
                val bindAction = BindItemAction(adapter, binding, itemPosition)
                val removeAction = RemoveItemAction(adapter, itemPosition)
                val itemClickListener = ItemMenuClickListener(editAction, bindAction, removeAction)
                // The popup is anchored to the clicked view, so this branch needs a non-null view;
                // a null view throws here.
                PopupMenu(context, view!!).run {
                    menuInflater.inflate(R.menu.menu_trackers, menu)
                    setOnMenuItemClickListener(itemClickListener)
                    // Force the popup to show menu item icons through its hidden helper
                    try {
                        // Reflection reads the popup's private mPopup helper; any failure is
                        // swallowed, and the finally block still shows the menu, just without
                        // icons.
                        val declaredField = this::class.java.getDeclaredField("mPopup")
                        declaredField.isAccessible = true
                        val popup = declaredField.get(this)
                        popup.javaClass
                            .getDeclaredMethod("setForceShowIcon", Boolean::class.java)
                            .invoke(popup, true)
                    } catch (e: Exception) {
                    } finally {
                        show()
                    }
                }
            }
            else -> {
                val adapter = target as DateSelectionHost
                val map = payload as HashMap<String, Any>
                val itemPosition = position
                // A missing "date" entry or a value that is not a Long reaches onDateClick as
                // null.
                val date = map["date"] as? Long
                adapter.onDateClick.invoke(itemPosition, date)
            }
        }
    }
}
