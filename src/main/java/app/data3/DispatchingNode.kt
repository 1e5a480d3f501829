/*
 * Declares a modifier node that receives layout coordinates through onDispatch.
 */
package app.data3

import androidx.compose.ui.node.DelegatableNode
import androidx.compose.ui.layout.LayoutCoordinates

interface DispatchingNode : DelegatableNode {
    fun onDispatch(dispatch: LayoutCoordinates)
}
