/*
 * Binds a library collection row with nine required views. They are a background ConstraintLayout
 * inside the root, an accent View, a locked-section header text and divider, title, subtitle,
 * status and bookmark icons, and the LinearLayout that sub items go into. bind looks them all up
 * before casting any, so a missing id is reported by name even when another view has the wrong
 * type. The binding only keeps references; it adds nothing to subItemsContainer and changes no
 * visibility.
 */
package app.ui.binding2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.dorrino.b2b.R
import com.dorrino.b2b.widgets.QuicksandTextView

/**
 * Binding of library_collection_item: a collection row of the library: its background and accent, the locked-section header with its divider, title, subtitle, status and bookmark icons, and the container of its sub items.
 */
class LibraryCollectionItemBinding(
    private val rootView: ConstraintLayout,
    @JvmField val backgroundView: ConstraintLayout,
    @JvmField val accentView: View,
    @JvmField val lockedHeaderText: QuicksandTextView,
    @JvmField val lockedHeaderDivider: View,
    @JvmField val titleText: QuicksandTextView,
    @JvmField val subtitleText: QuicksandTextView,
    @JvmField val statusIcon: AppCompatImageView,
    @JvmField val bookmarkIcon: AppCompatImageView,
    @JvmField val subItemsContainer: LinearLayout,
) : ViewBinding {
    /**
     * The root ConstraintLayout is a different object from backgroundView, since bind never
     * matches the root's own id.
     */
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): LibraryCollectionItemBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): LibraryCollectionItemBinding {
            // Inflated detached and attached only on request, as in every binding here.
            val root = inflater.inflate(R.layout.library_collection_item, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View): LibraryCollectionItemBinding {
            // Order matters: each index below is the position in this array. For example,
            // lci_status_icon is at 6 and becomes statusIcon, and lci_bookmark_icon is at 7.
            val ids = intArrayOf(
                R.id.lci_background_view,
                R.id.lci_accent_view,
                R.id.lci_locked_header_text,
                R.id.lci_locked_header_divider,
                R.id.lci_title_text,
                R.id.lci_subtitle_text,
                R.id.lci_status_icon,
                R.id.lci_bookmark_icon,
                R.id.lci_sub_items_container,
            )
            // Any absent id throws a NullPointerException naming it, so the row cannot be built
            // with a view missing.
            val views = ids.map { id ->
                ViewBindings.findChildViewById<View>(root, id)
                    ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            }
            // views[1] and views[3] are cast to View, which every element already is, so
            // accentView and lockedHeaderDivider accept a view of any type.
            return LibraryCollectionItemBinding(
                root as ConstraintLayout,
                views[0] as ConstraintLayout,
                views[1] as View,
                views[2] as QuicksandTextView,
                views[3] as View,
                views[4] as QuicksandTextView,
                views[5] as QuicksandTextView,
                views[6] as AppCompatImageView,
                views[7] as AppCompatImageView,
                views[8] as LinearLayout,
            )
        }
    }
}
