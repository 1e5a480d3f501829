package app.push

import action.model.TextContent
import android.content.Context
import androidx.core.app.NotificationCompat
import campaign.CampaignPayload
import core.model.SdkInstance

/**
 * Builds the parts of a push notification that come from its payload: the text it shows, and,
 * for a push with an image, the big-picture style.
 */
internal class ImageNotificationBuilder(
    val context: Context,
    val payload: CampaignPayload,
    val sdkInstance: SdkInstance,
) {
    /** The title, message and summary the notification shows. */
    val textContent: TextContent get() = payload.text

    /**
     * Shows the payload's image below the text, and the image as the large icon while collapsed.
     * Returns whether the image could be loaded; without it the builder is left as it was.
     */
    fun buildImageNotification(builder: NotificationCompat.Builder): Boolean {
        val imageUrl = payload.imageUrl
        if (imageUrl.isNullOrBlank()) return false
        val cacheMode = if (payload.displayConfig.useMemoryCache) BitmapCacheMode.MEMORY else BitmapCacheMode.NONE
        val bitmap = ImageHelper2(sdkInstance).getBitmap(imageUrl, cacheMode)
        if (bitmap == null) {
            sdkInstance.logger.log { "PushBase_8.3.2_ImageNotificationBuilder buildImageNotification() : image not loaded" }
            return false
        }
        val style = NotificationCompat.BigPictureStyle()
            .bigPicture(bitmap)
            .setBigContentTitle(textContent.title)
            .setSummaryText(textContent.message)
        builder.setStyle(style)
        builder.setLargeIcon(bitmap)
        return true
    }
}
