/*
 * Mutable holder of an activity's name and orientation, defaulting to null and 0.
 */
package inapp2

internal class ConfigChangeMeta() {
    var activityName: String? = null
    var activityOrientation: Int = 0
    override fun toString(): String {
        return "ConfigChangeMeta(activityName=$activityName, activityOrientation=$activityOrientation)"
    }
}
