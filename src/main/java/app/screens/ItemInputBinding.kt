/*
 * Builds the long-answer step's views in code: a vertical LinearLayout holding the title, the
 * answer field and the next button, top to bottom. inflate creates and wires them, and the binding
 * only hands them out; ItemInputFragment calls it with attachToParent false and returns the root
 * itself.
 */
package app.screens

import android.text.InputType
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import com.dorrino.b2b.widgets.QuicksandButton
import com.dorrino.b2b.widgets.QuicksandTextView

/**
 * A template step where the user writes a longer answer, built in code: the title, the multi-line
 * answer field ([multiLineText]) and the next button.
 */
class ItemInputBinding(
    private val rootView: LinearLayout,
    @JvmField val titleText: QuicksandTextView,
    @JvmField val multiLineText: QuicksandTextView,
    @JvmField val nextButton: QuicksandButton,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ItemInputBinding {
            val context = inflater.context
            val root = LinearLayout(context)
            root.orientation = LinearLayout.VERTICAL
            val titleText = QuicksandTextView(context)
            val multiLineText = QuicksandTextView(context).apply {
                inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE
                isFocusableInTouchMode = true
                isCursorVisible = true
                minLines = 4
            }
            val nextButton = QuicksandButton(context)
            root.addView(titleText, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            // A height of 0 with weight 1 lets the answer field take all the height the title and
            // button leave over, so the button stays at the bottom.
            root.addView(multiLineText, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
            root.addView(nextButton, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            // With attachToParent false, or a null parent, the root comes back detached, and
            // whoever shows it adds it.
            if (attachToParent) parent?.addView(root)
            return ItemInputBinding(root, titleText, multiLineText, nextButton)
        }
    }
}
