package inapp

/**
 * Supplies the log message for a view removal step.
 */
class ViewRemovalLog(val handler: Callback) : Function0<String> {
    override fun invoke(): String {
        // Only the prefix is returned, and nothing follows the colon.
        return "InApp_8.7.1_ViewHandler removeViewFromHierarchy() : "
    }
}
