package app.data3

import androidx.compose.ui.node.DelegatableNode as NodeDelegate
import androidx.compose.ui.graphics.drawscope.ContentDrawScope as NodeDrawScope

interface LayoutListener : NodeDelegate {
    /**
     * The default does nothing, so only implementers that react to layout changes override it.
     */
    fun onLayoutChanged() {}

    fun attachObserver(owner: NodeDrawScope)
}
