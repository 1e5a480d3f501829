package app.binding

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/**
 * The views of layout_carousel that its screens use: the root, the anchor view the carousel hangs
 * under and the carousel's list. [kind] says which screen built it.
 */
class CarouselBinding(
    private val rootLayout: ConstraintLayout,
    val anchorView: View,
    val recyclerView: RecyclerView,
    val kind: Int
) : ViewBinding {

    /** The carousel's list, under the name some screens use. */
    val carousel: RecyclerView get() = recyclerView

    override fun getRoot(): ConstraintLayout = rootLayout
}
