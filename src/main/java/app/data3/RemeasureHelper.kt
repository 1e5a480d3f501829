package app.data3

object RemeasureHelper {
    fun remeasureIfNeeded(modifier: LayoutListener) {
        val scope = modifier.getNode()
        // The layer is invalidated only when the node's m_2 is set; otherwise nothing happens.
        if (scope.m_2) {
            EvveTecActivityViewModel.requireCoordinator(modifier, 1).invalidateLayer()
        }
    }
}
