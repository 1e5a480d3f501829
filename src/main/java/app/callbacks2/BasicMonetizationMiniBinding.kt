/*
 * Turns the inflated mini checkout layout into typed view references. inflate inflates the layout
 * without attaching it, adds it to the parent when asked, and hands the root to bind. bind looks
 * up each child view by id and passes them to the constructor. Views are matched by position
 * alone, so the id list in bind and the constructor's parameters must stay in the same order. A
 * missing id fails the whole bind rather than leaving a field null.
 */
package app.callbacks2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.dorrino.b2b.R
import com.dorrino.b2b.widgets.QuicksandButton
import com.dorrino.b2b.widgets.QuicksandTextView

/**
 * Binding of fragment_basic_monetization_mini, the Basic mini checkout: the monthly price, the
 * struck-through original price, the discounted rate and the saving, the consent checkbox with its
 * link, the pay button and the close icon; the monthly offer's start price, later price, terms,
 * the free-trial line and its start button.
 */
class BasicMonetizationMiniBinding(
    private val rootView: ConstraintLayout,
    @JvmField val screenClose: AppCompatImageView,
    @JvmField val cashValue: QuicksandTextView,
    @JvmField val originalCashValue: QuicksandTextView,
    @JvmField val discounted: QuicksandTextView,
    @JvmField val savingsAmount: QuicksandTextView,
    @JvmField val selectCheckboxCta: AppCompatImageView,
    @JvmField val selectCta: QuicksandTextView,
    @JvmField val screenButton: QuicksandButton,
    @JvmField val startPrice: QuicksandTextView,
    @JvmField val freeTitle: QuicksandTextView,
    @JvmField val validTitle: QuicksandTextView,
    @JvmField val validThru: LinearLayout,
    @JvmField val yayButton: QuicksandButton,
) : ViewBinding {
    /**
     * Returns the root that bind was given, so callers attach or show the whole screen through it.
     */
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        /**
         * Shorthand for inflating with no parent and without attaching.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): BasicMonetizationMiniBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): BasicMonetizationMiniBinding {
            // Passes attachToRoot false even when attaching, so the parent only supplies layout
            // params. The view is added by hand on the next line, so bind gets the layout's own
            // root rather than the parent, which would fail the ConstraintLayout cast.
            val root = inflater.inflate(R.layout.fragment_basic_monetization_mini, parent, false)
            // With a null parent, attachToParent true does nothing here.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View): BasicMonetizationMiniBinding {
            // The position in this list is the position among the constructor's view parameters:
            // the close icon is 0 and the yay button is 12. Reordering one list without the other
            // swaps fields or fails a cast.
            val ids = intArrayOf(
                R.id.basic_monetization_mini_close,
                R.id.basic_monetization_mini_cash_value,
                R.id.basic_monetization_mini_original_cash_value,
                R.id.basic_monetization_mini_discounted,
                R.id.basic_monetization_mini_savings_amount,
                R.id.basic_monetization_mini_select_checkbox,
                R.id.basic_monetization_mini_select_cta,
                R.id.basic_monetization_mini_button,
                R.id.basic_monetization_mini_start_price,
                R.id.basic_monetization_mini_free_title,
                R.id.basic_monetization_mini_valid_title,
                R.id.basic_monetization_mini_valid_thru,
                R.id.basic_monetization_mini_yay_button,
            )
            // findChildViewById searches the root's descendants for each id. The first missing one
            // throws NullPointerException naming its resource, so no half-filled binding is built.
            val views = ids.map { id ->
                ViewBindings.findChildViewById<View>(root, id)
                    ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            }
            // Each cast assumes the layout declares that view type; a mismatch throws
            // ClassCastException here rather than later in use.
            return BasicMonetizationMiniBinding(
                root as ConstraintLayout,
                views[0] as AppCompatImageView,
                views[1] as QuicksandTextView,
                views[2] as QuicksandTextView,
                views[3] as QuicksandTextView,
                views[4] as QuicksandTextView,
                views[5] as AppCompatImageView,
                views[6] as QuicksandTextView,
                views[7] as QuicksandButton,
                views[8] as QuicksandTextView,
                views[9] as QuicksandTextView,
                views[10] as QuicksandTextView,
                views[11] as LinearLayout,
                views[12] as QuicksandButton,
            )
        }
    }
}
