/*
 * Builds nudge content around an image view and reloads an optional GIF into it the first time the
 * nudge finishes growing to fullscreen. The reload uses the payload's transform parameters and the
 * render context's view config.
 */
package inapp.nudge.display

import app.session.DisplaySize
import app.widget.NudgeRenderContext
import campaign.NudgePayload
import inapp.ActivityUtils
import android.widget.ImageView
import java.io.File

internal class ImageNudgeContent(
    renderContext: NudgeRenderContext,
    private val imageView: ImageView,
    private val gifFile: File?,
    private val payload: NudgePayload,
) : NudgeBuilder(renderContext) {

    override val tag = "InApp_8.7.1_ImageNudgeBuilder"

    /**
     * Cleared after the first reload, so later fullscreen transitions leave the loaded GIF alone.
     */
    private var reloadPending = true

    override fun onDisplaySizeChangeEnd(displaySize: DisplaySize) {
        super.onDisplaySizeChangeEnd(displaySize)
        val sdkInstance = renderContext.sdkInstance
        sdkInstance.logger.log {
            "$logTag onDisplaySizeChangeEnd(): "
        }
        // Nothing happens for a non-fullscreen size or when no GIF file was given; the flag stays
        // set in those cases, so a later fullscreen end can still trigger the reload.
        if (reloadPending && displaySize == DisplaySize.FULLSCREEN && gifFile != null) {
            sdkInstance.logger.log {
                "$logTag onDisplaySizeChangeEnd(): reloading gif "
            }
            reloadPending = false
            ActivityUtils.loadGifInto(
                sdkInstance = sdkInstance,
                context = renderContext.context,
                imageView = imageView,
                imageFile = gifFile,
                transformParams = payload.transformParams,
                viewConfig = renderContext.viewConfig
            )
        }
    }
}
