package inapp

/**
 * Supplies the log message that the view will be removed from the hierarchy.
 */
class ViewRemovalWillRemoveLog(val handler: Callback) : Function0<String> {
    /**
     * Returns a fixed message and never reads the handler.
     */
    override fun invoke(): String {
        return "InApp_8.7.1_ViewHandler removeViewFromHierarchy() : will remove view"
    }
}
