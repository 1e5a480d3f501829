package app.ui.binding2

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/**
 * Binding of a screen that shows one horizontal carousel: the root and its [list].
 */
class ScreenService(
    private val rootView: View,
    @JvmField val list: RecyclerView,
) : ViewBinding {
    override fun getRoot(): View = rootView
}
