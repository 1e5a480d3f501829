/*
 * Handles a MediaPlayer playback error by logging the error type and extra code at level 1, then
 * submitting a NotificationTaskRunner for the builder and primary container to the SDK task queue.
 */
package inapp.nudge.display

import android.media.MediaPlayer
import android.widget.RelativeLayout
import app.dispatch2.NotificationTaskRunner

class VideoErrorListener(
    val builder: VideoNudgeBuilder,
    val primaryContainer: RelativeLayout
) : MediaPlayer.OnErrorListener {

    override fun onError(mp: MediaPlayer?, what: Int, extra: Int): Boolean {
        builder.widgetContext.sdkInstance.logger.log(
            1,
            message = VideoErrorMessage(builder, what, extra)
        )

        builder.widgetContext.sdkInstance.taskQueue.submit(
            NotificationTaskRunner(4, builder, primaryContainer)
        )

        // Returning true tells MediaPlayer the error was handled, so it does not call its
        // OnCompletionListener.
        return true
    }

}
