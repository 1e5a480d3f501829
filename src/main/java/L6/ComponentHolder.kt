package L6

import android.view.View
import androidx.viewbinding.ViewBinding

/**
 * View binding of a layout that holds one bound child: the root view and that child
 * ([component]); [kind] names the layout it was inflated from.
 */
class ComponentHolder(
    val kind: Int,
    private val root: View,
    val component: View,
) : ViewBinding {
    override fun getRoot(): View = root
}
