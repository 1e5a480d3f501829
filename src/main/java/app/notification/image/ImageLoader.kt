/*
 * Reads a notification's cached image from file storage as a Bitmap. It returns null when the id
 * is null, the file is absent, or any step throws.
 */
package app.notification.image

import core.model.SdkInstance
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import app.core.ContextUtils
import app.security.FileStorage

internal class ImageLoader(context: Context, private val sdkInstance: SdkInstance) {

    private val imageManager = FileStorage(context, sdkInstance)

    fun getImageFromUrl2(notificationID: String?, imageUrl: String): Bitmap? {
        try {
            // The images of a notification are kept in the folder named by its id.
            val directory = notificationID ?: return null
            // The file name is the hash of the URL, so one URL always maps to the same file.
            val pathUrl = ContextUtils.getHashForString(imageUrl)
            return if(imageManager.fileExists(directory, pathUrl)) {
                val path = imageManager.getPathForFile(directory, pathUrl)
                BitmapFactory.decodeFile(path)
            } else null
        } catch (e: Throwable) {
            // Any error is logged at level 1 and turns into a null result.
            sdkInstance.logger.log(1, e) { "RichPush_5.1.2_ImageManager getImageFromUrl() : " }
        }
        return null
    }

}
