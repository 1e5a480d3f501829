package app.notification.image

import Eb.j_2
import com.moengage.core.internal.model.SdkInstance as u_2
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import app.security.e_2

internal class ImageLoader(context: Context, private val sdkInstance: u_2) {

    private val imageManager = e_2(context, sdkInstance)

    fun getImageFromUrl2(notificationID: String?, imageUrl: String): Bitmap? {
        // Any Throwable is caught and logged, so a failure returns null instead of crashing.
        try {
            val pathUrl = j_2.s(imageUrl)
            // The file is decoded only if the manager says an image exists for this notification
            // and path. Otherwise the result is null.
            return if(imageManager.e(notificationID, pathUrl)) {
                val path = imageManager.g(notificationID, pathUrl)
                BitmapFactory.decodeFile(path)
            } else null
        } catch (e: Throwable) {
            sdkInstance.d.a(1, e) { "RichPush_5.1.2_ImageManager getImageFromUrl() : " }
        }
        return null
    }

}
