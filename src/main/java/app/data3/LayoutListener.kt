/*
 * Declares a modifier node that is told about layout changes (by default it does nothing) and is
 * attached to a content draw scope.
 */
package app.data3

import androidx.compose.ui.node.DelegatableNode
import androidx.compose.ui.graphics.drawscope.ContentDrawScope

interface LayoutListener : DelegatableNode {
    fun onLayoutChanged() {}

    fun attachObserver(owner: ContentDrawScope)
}
