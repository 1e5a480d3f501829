package viewbindings

import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.appcompat.widget.AppCompatImageView
import androidx.viewbinding.ViewBinding
import com.dorrino.b2b.widgets.QuicksandTextView

/**
 * The views of an info screen (fragment_n13_a_screen): the scrolling root, the banner image, the
 * layout the description rows go into and the title. [kind] says which screen built it.
 */
class ScreenInfoBinding(
    val primary: ScrollView,
    val secondary: AppCompatImageView,
    val tertiary: LinearLayout,
    val quaternary: QuicksandTextView,
    val kind: Int
) : ViewBinding {
    override fun getRoot(): ScrollView = primary
}
