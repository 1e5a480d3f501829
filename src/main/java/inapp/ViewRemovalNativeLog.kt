package inapp

/**
 * Supplies the log message that a native in-app's view is being removed (its exit animation is
 * looked up first).
 */
class ViewRemovalNativeLog(val handler: Callback) : Function0<String> {
    override fun invoke(): String {
        return "InApp_8.7.1_ViewHandler removeViewFromHierarchy() : removing native InApp view"
    }
}
