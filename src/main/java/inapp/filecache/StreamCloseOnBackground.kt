package inapp.filecache

import app.listeners.AppBackgroundListener
import android.content.Context
import java.io.InputStream

/**
 * Closes the download stream of a video when the app goes to background.
 */
internal class StreamCloseOnBackground(
    private val stream: InputStream, private val fileManager: InAppFileManager
) : AppBackgroundListener {
    /**
     * Closing the stream makes a blocked saveFile in getVideo fail, which stops the download.
     */
    override fun onAppBackground(context: Context) {
        try {
            stream.close()
        } catch (e: Throwable) {
            fileManager.sdkInstance.logger.log(1, e) {
                "InApp_8.7.1_InAppFileManager getVideo(): onAppBackground() : "
            }
        }
    }
}
