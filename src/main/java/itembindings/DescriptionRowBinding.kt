package itembindings

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.dorrino.b2b.R
import com.dorrino.b2b.widgets.QuicksandTextView

/** One description row of an info screen: the row and its text. */
class DescriptionRowBinding(
    val primary: ConstraintLayout,
    val secondary: QuicksandTextView
) : ViewBinding {

    override fun getRoot(): ConstraintLayout = primary

    companion object {
        /**
         * Inflates the row with [parent] for its layout params but does not attach it; the caller
         * adds the row itself.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?): DescriptionRowBinding {
            val root = inflater.inflate(R.layout.item_description_row, parent, false) as ConstraintLayout
            val text = root.findViewById<QuicksandTextView>(R.id.description_row_text)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + root.resources.getResourceName(R.id.description_row_text)
                )
            return DescriptionRowBinding(root, text)
        }
    }
}
