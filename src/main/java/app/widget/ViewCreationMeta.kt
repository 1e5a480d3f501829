/*
 * Holds device dimensions plus status-bar and navigation-bar heights.
 */
package app.widget

import core.model.DeviceDimensions

data class ViewCreationMeta(
    val deviceDimensions: DeviceDimensions,
    val statusBarHeight: Int,
    val navigationBarHeight: Int
) {
}
