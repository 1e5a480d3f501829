package inapp.action

/**
 * Observers get no payload and must read any action details they need elsewhere.
 */
internal interface ActionObserver {
    /**
     * Callback for the processed action
     */
    fun onAction()
}
