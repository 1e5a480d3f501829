/*
 * Binds motivational_card_screen's twelve required children into a MotivationalCardBinding, from
 * either a fresh inflation or a view inflated elsewhere, and offers the date text under a second
 * name. bind looks up every id before any binding is built. A layout missing one throws a
 * NullPointerException naming it, and a view of the wrong type throws on its cast.
 */
package app.ui.binding2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.dorrino.b2b.widgets.QuicksandButton
import com.dorrino.b2b.widgets.QuicksandTextView
import com.google.android.material.chip.ChipGroup
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.dorrino.b2b.R

/**
 * Binding of motivational_card_screen: a motivational card screen: title, support text, the three column headings, help chips in a horizontal strip, the date and time with its edit icon, the items list, the done button and the arrow that folds the support text and chips.
 */
class MotivationalCardBinding(
    private val rootView: ConstraintLayout,
    @JvmField val tvTitle: QuicksandTextView,
    @JvmField val tvSupportText: QuicksandTextView,
    @JvmField val tvColumnHeading1: QuicksandTextView,
    @JvmField val tvColumnHeading2: QuicksandTextView,
    @JvmField val tvColumnHeading3: QuicksandTextView,
    @JvmField val hsvHelpChips: HorizontalScrollView,
    @JvmField val chipGroupHelp: ChipGroup,
    @JvmField val tvDateTime: QuicksandTextView,
    @JvmField val ivEditTime: AppCompatImageView,
    @JvmField val rvItems: RecyclerView,
    @JvmField val viewScreenEnd: QuicksandButton,
    /** Turns half a turn as the support text and help chips fold away or come back. */
    @JvmField val expandArrow: AppCompatImageView,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

    /**
     * Reads the same field as tvDateTime, for callers that use this name.
     */
    val dateText: QuicksandTextView get() = tvDateTime

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): MotivationalCardBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): MotivationalCardBinding {
            // Inflated unattached so the layout's own root comes back. It is attached afterwards
            // only when attachToParent is true and parent isn't null.
            val root = inflater.inflate(R.layout.motivational_card_screen, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View): MotivationalCardBinding {
            // The twelve ids follow the constructor's order: 0 title, 1 support text, 2 to 4
            // column headings, 5 chip scroller, 6 chip group, 7 date and time, 8 edit icon, 9
            // list, 10 done button, 11 expand arrow. Adding or moving one means renumbering every
            // later cast.
            val ids = intArrayOf(
                R.id.mc_title,
                R.id.mc_support_text,
                R.id.mc_column_heading_1,
                R.id.mc_column_heading_2,
                R.id.mc_column_heading_3,
                R.id.mc_help_chips_scroll,
                R.id.mc_help_chips,
                R.id.mc_date_time,
                R.id.mc_edit_time,
                R.id.mc_items,
                R.id.mc_done,
                R.id.mc_expand_arrow,
            )
            // Lookup stops at the first missing id, so a broken layout reports only that one view.
            val views = ids.map { id ->
                ViewBindings.findChildViewById<View>(root, id)
                    ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            }
            return MotivationalCardBinding(
                root as ConstraintLayout,
                views[0] as QuicksandTextView,
                views[1] as QuicksandTextView,
                views[2] as QuicksandTextView,
                views[3] as QuicksandTextView,
                views[4] as QuicksandTextView,
                views[5] as HorizontalScrollView,
                views[6] as ChipGroup,
                views[7] as QuicksandTextView,
                views[8] as AppCompatImageView,
                views[9] as RecyclerView,
                views[10] as QuicksandButton,
                views[11] as AppCompatImageView,
            )
        }
    }
}
