/*
 * Gives typed access to an entry list screen: back button and title, the scroll view with its
 * column of added entries, the entry field with its add button, and save. bind looks up seven ids
 * and casts them by position. Both inflate overloads create entry_list_screen and pass its root to
 * bind.
 */
package app.ui.binding2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.dorrino.b2b.widgets.QuicksandButton
import com.dorrino.b2b.widgets.QuicksandEditText
import com.dorrino.b2b.widgets.QuicksandTextView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.dorrino.b2b.R

/**
 * Binding of entry_list_screen: a template screen where the user adds short entries one by one: back, title, the entries added so far in a scrolling column, the entry field with its add button, and the save button.
 */
class EntryListBinding(
    private val rootView: ConstraintLayout,
    @JvmField val backButton: AppCompatImageView,
    @JvmField val titleText: QuicksandTextView,
    @JvmField val scrollView: ScrollView,
    @JvmField val subtitleText: LinearLayout,
    @JvmField val entryField: QuicksandEditText,
    @JvmField val addButton: AppCompatImageView,
    @JvmField val saveButton: QuicksandButton,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): EntryListBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): EntryListBinding {
            val root = inflater.inflate(R.layout.entry_list_screen, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View): EntryListBinding {
            // The order must match the constructor: entry_list_rows, fourth in the list, fills
            // subtitleText, and entry_list_field fills entryField.
            val ids = intArrayOf(
                R.id.entry_list_back,
                R.id.entry_list_title,
                R.id.entry_list_scroll,
                R.id.entry_list_rows,
                R.id.entry_list_field,
                R.id.entry_list_add,
                R.id.entry_list_save,
            )
            // The first id not found ends the map with a NullPointerException naming it; the ids
            // after it are never looked up.
            val views = ids.map { id ->
                ViewBindings.findChildViewById<View>(root, id)
                    ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            }
            // views[6] is entry_list_save cast to QuicksandButton, while views[5], the add
            // control, is an AppCompatImageView. Swapping those two ids would fail with
            // ClassCastException.
            return EntryListBinding(
                root as ConstraintLayout,
                views[0] as AppCompatImageView,
                views[1] as QuicksandTextView,
                views[2] as ScrollView,
                views[3] as LinearLayout,
                views[4] as QuicksandEditText,
                views[5] as AppCompatImageView,
                views[6] as QuicksandButton,
            )
        }
    }
}
