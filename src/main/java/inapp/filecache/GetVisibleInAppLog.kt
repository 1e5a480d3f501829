/*
 * Supplies a fixed log prefix for listing one instance's visible in-apps.
 */
package inapp.filecache

internal object GetVisibleInAppLog : () -> String {
    override fun invoke(): String {
        return "InApp_8.7.1_InAppGlobalCache getAllVisibleInAppForInstance() : "
    }
}
