package app.widget

import core.model.DeviceDimensions

/** What an in-app video's file says of it: its resolution in pixels and whether it has sound. */
data class ViewSizeInfo(
    val resolution: DeviceDimensions,
    val hasAudio: Boolean,
)
