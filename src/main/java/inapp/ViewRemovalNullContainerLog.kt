package inapp

/**
 * Supplies the log message that the primary container for native in-app is null.
 */
class ViewRemovalNullContainerLog(val handler: Callback) : Function0<String> {
    /**
     * Used when native removal stops because the container is null.
     */
    override fun invoke(): String {
        return "InApp_8.7.1_ViewHandler removeViewFromHierarchy() : primary container for native InApp can't be null"
    }
}
