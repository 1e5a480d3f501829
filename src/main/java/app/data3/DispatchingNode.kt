package app.data3

interface DispatchingNode : NodeDelegate {
    /**
     * Called from dispatchDepthFirst with the coordinator resolved for bit 0x100.
     */
    fun onDispatch(dispatch: UiNodeCoordinator)
}
