/*
 * Inflates the feedback card layout and wraps its CardView root, adding it to a parent only when
 * asked.
 */
package com.dorrino.b2b.databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.cardview.widget.CardView
import androidx.viewbinding.ViewBinding
import com.dorrino.b2b.R

/** The dashboard's feedback card (layout hp_feedback_card): a card with no bound children. */
class HpFeedbackCardBinding(private val rootView: CardView) : ViewBinding {

    override fun getRoot(): CardView = rootView

    companion object {
        /**
         * Inflates with no parent, so the card comes back detached, and the layout params of its
         * XML root are not applied.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): HpFeedbackCardBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): HpFeedbackCardBinding {
            // Always inflates unattached and then adds the card itself when asked. If
            // attachToParent is true but parent is null, nothing is added.
            val root = inflater.inflate(R.layout.hp_feedback_card, parent, false) as CardView
            if (attachToParent) parent?.addView(root)
            return HpFeedbackCardBinding(root)
        }
    }
}
