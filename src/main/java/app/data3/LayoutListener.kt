package app.data3

interface LayoutListener : NodeDelegate {
    /**
     * The default does nothing, so only implementers that react to layout changes override it.
     */
    fun onLayoutChanged() {}

    fun attachObserver(owner: NodeDrawScope)
}
