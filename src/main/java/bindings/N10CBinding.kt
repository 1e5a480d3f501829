package bindings

import android.view.View
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.viewbinding.ViewBinding

/**
 * The N10C step's views (N10CScreenFragment): the scroll view at the root ([first]) and the list
 * inside it that the step's cards are added to ([second]). [variant] tells which N10 layout it was
 * bound from.
 */
class N10CBinding(
    @JvmField val variant: Int,
    @JvmField val first: ScrollView,
    @JvmField val second: LinearLayout,
) : ViewBinding {
    override fun getRoot(): View = first

    /** The screen's item column. */
    val container: LinearLayout get() = second
}
