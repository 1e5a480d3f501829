/*
 * Holds the views of the screen16_choice layout: a heading, two option buttons and a next button.
 * Callers inflate or bind, and bind checks that each of the four ids exists below the root before
 * casting them into typed fields in id order.
 */
package app.ui.binding2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.dorrino.b2b.R
import com.dorrino.b2b.widgets.QuicksandButton
import com.dorrino.b2b.widgets.QuicksandTextView

/**
 * Binding of screen16_choice: the s16 choice screen: its heading, the two ways to go on and the next button.
 */
class Screen16ChoiceBinding(
    private val rootView: ConstraintLayout,
    @JvmField val heading: QuicksandTextView,
    @JvmField val firstOption: QuicksandButton,
    @JvmField val secondOption: QuicksandButton,
    @JvmField val nextButton: QuicksandButton,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): Screen16ChoiceBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): Screen16ChoiceBinding {
            val root = inflater.inflate(R.layout.screen16_choice, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View): Screen16ChoiceBinding {
            val ids = intArrayOf(
                R.id.sc_heading,
                R.id.sc_first_option,
                R.id.sc_second_option,
                R.id.sc_next_button,
            )
            val views = ids.map { id ->
                ViewBindings.findChildViewById<View>(root, id)
                    ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            }
            // Both option buttons share one type, so swapping sc_first_option and sc_second_option
            // in ids would compile and run but swap firstOption and secondOption.
            return Screen16ChoiceBinding(
                root as ConstraintLayout,
                views[0] as QuicksandTextView,
                views[1] as QuicksandButton,
                views[2] as QuicksandButton,
                views[3] as QuicksandButton,
            )
        }
    }
}
