/*
 * Gives typed access to a list-building screen's fifteen views, from the title and support text
 * down to the date and its edit button. The inflate overloads create fragment_n17a and pass its
 * root to bind, which resolves fifteen ids in one fixed order and casts each by position into the
 * constructor. Three extra getters expose the support text, help scroll row and help icon under
 * second names. They return the same objects as the fields, so either name affects the same view.
 */
package app.ui.binding2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.dorrino.b2b.R
import com.dorrino.b2b.widgets.QuicksandButton
import com.dorrino.b2b.widgets.QuicksandEditText
import com.dorrino.b2b.widgets.QuicksandTextView
import com.google.android.material.chip.ChipGroup

/**
 * Binding of fragment_n17a: a list-building screen: title and support text, help chips in their scroll row with the help icon and info button, the examples block, the entry field with its error text and add button, the entries added so far, and the date with its edit button.
 */
class FragmentN17aBinding(
    private val rootView: ConstraintLayout,
    @JvmField val titleText: QuicksandTextView,
    @JvmField val supportText: QuicksandTextView,
    @JvmField val helpScrollView: HorizontalScrollView,
    @JvmField val helpChipGroup: ChipGroup,
    @JvmField val helpIcon: AppCompatImageView,
    @JvmField val infoButton: AppCompatImageView,
    @JvmField val exampleTitleText: QuicksandTextView,
    @JvmField val examplesLayout: LinearLayout,
    @JvmField val inputEditText: QuicksandEditText,
    @JvmField val errorText: QuicksandTextView,
    @JvmField val addButton: QuicksandButton,
    @JvmField val entriesLayout: LinearLayout,
    @JvmField val dateText: QuicksandTextView,
    @JvmField val dateDivider: View,
    @JvmField val editTimeButton: AppCompatImageView,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

    /** The names the expand toggle uses: the support text, the help row and the help icon it turns. */
    val supportTextView: QuicksandTextView get() = supportText
    /**
     * Each alias reads the stored field on every call and does no lookup of its own, so it stays
     * in step with the binding.
     */
    val helpTextView: HorizontalScrollView get() = helpScrollView
    val arrowIcon: AppCompatImageView get() = helpIcon

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): FragmentN17aBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentN17aBinding {
            // attachToRoot is always false, so this returns the fragment_n17a root even when a
            // parent is given. The next line attaches it only on request.
            val root = inflater.inflate(R.layout.fragment_n17a, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View): FragmentN17aBinding {
            // Positions 0 to 14 feed the constructor in order: fn_help_chip_group at 3 becomes
            // helpChipGroup, and fn_date_divider at 13 becomes dateDivider.
            val ids = intArrayOf(
                R.id.fn_title_text,
                R.id.fn_support_text,
                R.id.fn_help_scroll_view,
                R.id.fn_help_chip_group,
                R.id.fn_help_icon,
                R.id.fn_info_button,
                R.id.fn_example_title_text,
                R.id.fn_examples_layout,
                R.id.fn_input_edit_text,
                R.id.fn_error_text,
                R.id.fn_add_button,
                R.id.fn_entries_layout,
                R.id.fn_date_text,
                R.id.fn_date_divider,
                R.id.fn_edit_time_button,
            )
            // Lookups stop at the first missing id, whose resource name goes into the
            // NullPointerException; no id after it is tried.
            val views = ids.map { id ->
                ViewBindings.findChildViewById<View>(root, id)
                    ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            }
            // views[13] is cast to plain View, which any found view passes, so dateDivider may be
            // any widget. The other casts fail with ClassCastException when the layout's class
            // differs, for example if views[10], fn_add_button, is not a QuicksandButton.
            return FragmentN17aBinding(
                root as ConstraintLayout,
                views[0] as QuicksandTextView,
                views[1] as QuicksandTextView,
                views[2] as HorizontalScrollView,
                views[3] as ChipGroup,
                views[4] as AppCompatImageView,
                views[5] as AppCompatImageView,
                views[6] as QuicksandTextView,
                views[7] as LinearLayout,
                views[8] as QuicksandEditText,
                views[9] as QuicksandTextView,
                views[10] as QuicksandButton,
                views[11] as LinearLayout,
                views[12] as QuicksandTextView,
                views[13] as View,
                views[14] as AppCompatImageView,
            )
        }
    }
}
