/*
 * Binds selected_items_screen: back and options icons, a title, a LinearLayout for rows, an
 * included search bar and a continue button. The search bar is kept as its raw ConstraintLayout
 * and turned into a SearchBarBinding only when searchBar is read. bind resolves six ids in order
 * and casts each one by index.
 */
package app.ui.binding2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.dorrino.b2b.widgets.QuicksandButton
import com.dorrino.b2b.widgets.QuicksandTextView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.dorrino.b2b.R

/**
 * Binding of selected_items_screen: a template step where the user adds items: back, title, the options icon, the items added so far, the message bar to add one, and continue.
 */
class SelectedItemsBinding(
    private val rootView: ConstraintLayout,
    @JvmField val backButton: AppCompatImageView,
    @JvmField val titleText: QuicksandTextView,
    @JvmField val cueMap: AppCompatImageView,
    @JvmField val listContainer: LinearLayout,
    @JvmField val searchBarView: ConstraintLayout,
    @JvmField val continueButton: QuicksandButton,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

    /**
     * Alias returning this binding itself.
     */
    val includedLayout: SelectedItemsBinding get() = this

    /**
     * Calls SearchBarBinding.bind on each read, so every access looks the views up again and
     * builds a new binding object; a caller using it often can hold one. It throws if the included
     * layout lacks search_bar_container or search_bar_field.
     */
    val searchBar: SearchBarBinding get() = SearchBarBinding.bind(searchBarView)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): SelectedItemsBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): SelectedItemsBinding {
            val root = inflater.inflate(R.layout.selected_items_screen, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View): SelectedItemsBinding {
            val ids = intArrayOf(
                R.id.sis_back,
                R.id.sis_title,
                R.id.sis_options,
                R.id.sis_rows,
                R.id.sis_search_bar,
                R.id.sis_continue,
            )
            val views = ids.map { id ->
                ViewBindings.findChildViewById<View>(root, id)
                    ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            }
            // sis_search_bar must be the included bar's root and a ConstraintLayout, since
            // searchBar binds it as a search_bar root.
            return SelectedItemsBinding(
                root as ConstraintLayout,
                views[0] as AppCompatImageView,
                views[1] as QuicksandTextView,
                views[2] as AppCompatImageView,
                views[3] as LinearLayout,
                views[4] as ConstraintLayout,
                views[5] as QuicksandButton,
            )
        }
    }
}
