package app.data3

import androidx.compose.ui.node.DelegatableNode as NodeDelegate
import androidx.compose.ui.layout.LayoutCoordinates as UiNodeCoordinator

interface DispatchingNode : NodeDelegate {
    /**
     * Called from dispatchDepthFirst with the coordinator resolved for bit 0x100.
     */
    fun onDispatch(dispatch: UiNodeCoordinator)
}
