@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.data3

import androidx.compose.ui.node.Nodes
import androidx.compose.ui.node.requireCoordinator

object RemeasureHelper {
    fun remeasureIfNeeded(modifier: LayoutListener) {
        val scope = modifier.node
        // The layer is invalidated only when the node is attached; otherwise nothing happens.
        if (scope.isAttached) {
            modifier.requireCoordinator(Nodes.Any).invalidateLayer()
        }
    }
}
