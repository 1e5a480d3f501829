/*
 * Binds search_entries_screen, where a scroll view wraps a LinearLayout of rows above an entry
 * field and a next button. bind resolves seven ids in a fixed order and casts each one by index
 * into the constructor, so the ids array and the casts below form one contract.
 */
package app.ui.binding2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import com.dorrino.b2b.widgets.QuicksandButton
import com.dorrino.b2b.widgets.QuicksandEditText
import com.dorrino.b2b.widgets.QuicksandTextView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.dorrino.b2b.R

/**
 * Binding of search_entries_screen: a template step where the user writes entries: back, title, the options icon, the entries so far in a scrolling column, the entry field and next.
 */
class SearchScreenBinding(
    private val rootView: ConstraintLayout,
    @JvmField val backButton: AppCompatImageView,
    @JvmField val titleText: QuicksandTextView,
    @JvmField val anchor: AppCompatImageView,
    @JvmField val scrollView: NestedScrollView,
    @JvmField val listContainer: LinearLayout,
    @JvmField val inputField: QuicksandEditText,
    @JvmField val nextButton: QuicksandButton,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

    /**
     * Alias for this binding; footer.nextButton and nextButton are the same view.
     */
    val footer: SearchScreenBinding get() = this

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): SearchScreenBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): SearchScreenBinding {
            val root = inflater.inflate(R.layout.search_entries_screen, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View): SearchScreenBinding {
            // ses_scroll and ses_rows are looked up separately, so rows go into listContainer and
            // not into scrollView, which as a NestedScrollView accepts only one direct child.
            val ids = intArrayOf(
                R.id.ses_back,
                R.id.ses_title,
                R.id.ses_options,
                R.id.ses_scroll,
                R.id.ses_rows,
                R.id.ses_input,
                R.id.ses_next,
            )
            // The first missing id stops the lookup with NullPointerException; none of the later
            // ids are checked.
            val views = ids.map { id ->
                ViewBindings.findChildViewById<View>(root, id)
                    ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            }
            // backButton and anchor are both image views at indexes 0 and 2; reordering ids
            // without the casts would swap them without any error.
            return SearchScreenBinding(
                root as ConstraintLayout,
                views[0] as AppCompatImageView,
                views[1] as QuicksandTextView,
                views[2] as AppCompatImageView,
                views[3] as NestedScrollView,
                views[4] as LinearLayout,
                views[5] as QuicksandEditText,
                views[6] as QuicksandButton,
            )
        }
    }
}
