/*
 * Binds an inflated bullet list card under a CardView root by finding its heading row, type image,
 * title and bullet container by id.
 */
package com.dorrino.b2b.databinding

import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.viewbinding.ViewBinding
import com.dorrino.b2b.R
import com.dorrino.b2b.widgets.QuicksandTextView

/** The bullet list card of the dynamic activity summary (layout n17a_layout). */
class N17aLayoutBinding(
    private val rootView: CardView,
    val headingContainer: LinearLayout,
    val imageViewType: AppCompatImageView,
    val quickSandTextViewTitle: QuicksandTextView,
    val bulletContainer: LinearLayout,
) : ViewBinding {

    override fun getRoot(): CardView = rootView

    companion object {
        /**
         * The root cast throws a ClassCastException if the layout's root is not a CardView.
         */
        fun bind(view: View): N17aLayoutBinding = N17aLayoutBinding(
            view as CardView,
            required(view, R.id.headingContainer),
            required(view, R.id.imageViewType),
            required(view, R.id.quickSandTextViewTitle),
            required(view, R.id.bulletContainer),
        )

        /**
         * T is inferred from the matching constructor parameter. A missing id throws a
         * NullPointerException with the id's resource name.
         */
        private fun <T : View> required(root: View, id: Int): T =
            root.findViewById(id) ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
    }
}
