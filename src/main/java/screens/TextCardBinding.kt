package screens

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.dorrino.b2b.R
import com.dorrino.b2b.widgets.QuicksandTextView

/**
 * Binding of text_card_screen: a card holding one message. The message view is optional, as its
 * readers (MiscTaskRunnable kind 9) check it before use.
 */
class TextCardBinding(
    private val rootView: FrameLayout,
    @JvmField val messageText: QuicksandTextView?,
) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): TextCardBinding {
            val root = inflater.inflate(R.layout.text_card_screen, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View): TextCardBinding =
            TextCardBinding(root as FrameLayout, ViewBindings.findChildViewById(root, R.id.text_card_message))
    }
}
