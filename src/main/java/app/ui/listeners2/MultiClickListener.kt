/*
 * Routes every click through one View.OnClickListener that picks among seven actions by the
 * integer branch, casting owner, argument and target to the types that action expects, so a
 * mismatched combination throws ClassCastException only when the view is clicked. Branches 0 and 3
 * clear a text field, hand a chip string to their fragment and drop its row view. Branches 1 and 2
 * write into the activity's params map and then navigate. Branch 4 opens a popup menu, branch 5
 * toggles a selection's styling, and any other value toggles a journal item's expansion.
 */
package app.ui.listeners2

import android.widget.ImageView
import com.dorrino.b2b.widgets.QuicksandTextView
import android.graphics.Typeface
import android.view.View
import androidx.appcompat.widget.PopupMenu
import androidx.core.content.ContextCompat
import app.ui.binding2.ImageTextItemBinding
import app.ui.binding2.Screen17Binding
import com.dorrino.b2b.activity.TemplateActivity
import com.dorrino.b2b.components.journal.model.JournalThoughtThinkingItemListModel
import com.dorrino.b2b.utils.LogHelper
import app.journal.thinking.JournalThoughtThinkingListAdapter
import listeners.MenuClickHandler
import rows.ListRow

/**
 * Click listener shared by several screens; [branch] selects which action runs.
 */
class MultiClickListener(
    @JvmField val owner: Any?,
    @JvmField val argument: Any?,
    @JvmField val target: Any?,
    @JvmField val branch: Int
) : View.OnClickListener {

    /**
     * Fixes branch to 2 and swaps the last two arguments into place, so the string becomes
     * argument and the activity becomes target.
     */
    constructor(owner: SlugFragment, target: TemplateActivity, argument: String) : this(owner, argument, target, 2)

    override fun onClick(v: View) {
        when (branch) {
            0 -> {
                val src = owner as FeedbackFragment3
                val chip = argument as String
                val row = target as ListRow
                // The field is emptied before the chip is submitted, and the chip's row is removed
                // from the container afterwards.
                src.binding?.inputField?.setText("")
                src.onEntrySubmitted(chip)
                src.binding?.chipContainer?.removeView(row.rowView)
            }
            1 -> {
                val src = owner as TemplateActivity
                val scr = argument as Screen17Fragment
                val binding = target as Screen17Binding
                // The prefix is stored in the shared params map before the section for binding.key
                // is launched and the current fragment is replaced.
                src.params["prefix"] = "s17_"
                scr.activity as TemplateActivity
                TemplateActivity.launchSection(scr.requireContext(), binding.key)
                src.replaceFragment(BackHandlerFragment())
            }
            2 -> {
                val src = owner as SlugFragment
                val activity = target as TemplateActivity
                val type = argument as String

                try {
                    // With five items, "list" gets a new list of the first two while
                    // "s22_user_list" holds all five. With one item, both keys point to the same
                    // list object.
                    if (src.items.size < 2) (activity.params)["list"] = src.items
                    else (activity.params)["list"] = src.items.subList(0, 2).toMutableList()
                    (activity.params)["s22_user_list"] = src.items
                    (activity.params)["heading_desc_map"] = src.headingDescMap
                    // Either of the two type strings opens ItemSelectionFragment; any other value,
                    // including a different spelling, navigates back.
                    if (type == "s12c" || type == "s12-c") activity.replaceFragment(ItemSelectionFragment())
                    else activity.navigateBack()
                } catch (e: Exception) {
                    // A failure in the map writes or navigation is logged under the fragment's tag
                    // and swallowed, so the click simply ends.
                    LogHelper.e(src.TAG, "exception", e)
                }

            }
            3 -> {
                val src = owner as GoalsRevampFragment2
                val chip = argument as String
                val row = target as ListRow
                src.binding?.searchField?.setText("")
                src.onEntryRemoved(chip)
                src.binding?.filterStrip?.removeView(row.rowView)
            }
            4 -> {
                val src = owner as HashMap<String, Any?>
                val listOfIds = argument as ArrayList<String>
                val fragment = target as ResultListFragment

                // The ids are stored even when the binding is null and no popup appears.
                src["s78_user_list"] = listOfIds
                val c = fragment.requireContext()
                // The popup is anchored to cueMap and its item clicks go to a MenuClickHandler for
                // this fragment with code 7.
                fragment.binding?.let {
                    val popup = PopupMenu(c, it.motionHeader.cueMap)
                    popup.menuInflater.inflate(2131689474, popup.menu)
                    popup.setOnMenuItemClickListener(MenuClickHandler(fragment, 7))
                    popup.show()
                }
            }
            5 -> {
                val src = owner as ListSelectionFragment
                val itemList = argument as String
                val iB = target as ImageTextItemBinding

                // Toggles membership: a selected item is removed and restyled with the medium
                // font, an unselected one is added and restyled with the bold font.
                if (src.selectedItems.contains(itemList)) {
                    src.selectedItems.remove(itemList)
                    (iB.nested as ImageView).setImageDrawable(ContextCompat.getDrawable(src.requireActivity(), 2131231611))
                    (iB.value as QuicksandTextView).setTypeface(Typeface.createFromAsset(src.requireContext().getAssets(), "fonts/Quicksand-Medium.ttf"))
                    (iB.value as QuicksandTextView).setTextColor(ContextCompat.getColor(src.requireActivity(), 2131099914))
                } else {
                    src.selectedItems.add(itemList)
                    (iB.nested as ImageView).setImageDrawable(ContextCompat.getDrawable(src.requireActivity(), 2131231609))
                    (iB.value as QuicksandTextView).setTypeface(Typeface.createFromAsset(src.requireContext().getAssets(), "fonts/Quicksand-Bold.ttf"))
                    (iB.value as QuicksandTextView).setTextColor(ContextCompat.getColor(src.requireActivity(), 2131100814))
                }
            }
            else -> {
                val src = owner as JournalThoughtThinkingItemListModel?
                val holder = argument as JournalThoughtThinkingListAdapter.ViewHolder
                val adapter = target as JournalThoughtThinkingListAdapter

                // A null model skips the flag flip, but the footer transition below still runs.
                src?.let { it.isExpanded = !it.isExpanded }
                holder.binding.apply {
                    footerView.apply {
                        // At progress 1.0 the footer runs back to its start; at any other progress
                        // it runs to its end. Only the run to the end calls onItemToggled, which
                        // may receive null.
                        if (progress == 1.0f) transitionToStart() else {
                            transitionToEnd()
                            adapter.onItemToggled.invoke(src)
                        }
                    }
                }
            }
        }
    }
}
