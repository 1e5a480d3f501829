package inapp.filecache

import app.adapters.MultiCallback
import app.background.BackgroundListeners
import app.core.ContextUtils
import core.model.SdkInstance
import app.security.FileStorage
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import java.io.File
import java.net.URL

/**
 * Responsible for fetching the images, gifs and videos from the local cache or the network.
 */
internal class InAppFileManager(context: Context, val sdkInstance: SdkInstance) {

    val storage = FileStorage(context, sdkInstance)

    /**
     * Deletes the html assets stored for the provided campaign IDs.
     */
    fun deleteHtmlAssetsForCampaignIds(campaignIds: Set<String>) {
        for (campaignId in campaignIds) {
            sdkInstance.logger.log(3) {
                "InApp_8.7.1_InAppFileManager deleteHtmlAssetsForCampaignIds() : campaignId:$campaignId"
            }
            // Deletes only "<campaignId>/html", the folder where AssetDownloadTask stores assets.
            val directoryPath = MultiCallback.concat(campaignId, "/html")
            storage.deleteFolder(directoryPath)
        }
    }

    /**
     * Deletes the cached images associated with the provided campaign IDs.
     *
     * @param campaignIds A set of campaign IDs for which to delete cached images.
     */
    fun deleteImagesForCampaignIds(campaignIds: Set<String>) {
        sdkInstance.logger.log { "InApp_8.7.1_InAppFileManager deleteImagesForCampaignIds() : Deleting images for campaigns" }
        for (campaignId in campaignIds) {
            // Deletes the whole campaign folder, including any html assets inside it.
            storage.deleteFolder(campaignId)
        }
    }

    /**
     * This method is used to get the Gif from the url.
     */
    fun getGifFromUrl(url: String, campaignId: String): File? {
        return try {
            // The cache name is the url hash plus ".gif", so the same url always maps to the same
            // file.
            val fileName = ContextUtils.getHashForString(url) + ".gif"
            return if (storage.fileExists(campaignId, fileName)) {
                storage.getFileByName(campaignId, fileName)
            } else {
                val fileUrlConnection = FirebasePerfUrlConnection.openStream(URL(url))
                // Returns whatever saveFile returns, which may be null. The stream opened here is
                // not closed in this method.
                storage.saveFile(campaignId, fileName, fileUrlConnection)
            }

        } catch (t: Throwable) {
            sdkInstance.logger.log(1, t) { "InApp_8.7.1_InAppFileManager  getGifFromUrl() : " }
            null
        }
    }

    /**
     * Returns the image for the url from the cache or the network, or from the app's drawables
     * when the url is not a web address.
     */
    fun getImageFromUrl(context: Context, url: String, campaignId: String): Bitmap? {
        return try {
            var bitmap: Bitmap? = null
            // Only http and https urls are cached. Any other value is treated as a drawable
            // resource name.
            if (url.startsWith("https://") || url.startsWith("http://")) {
                val fileName = ContextUtils.getHashForString(url)
                if (storage.fileExists(campaignId, fileName)) {
                    bitmap = BitmapFactory.decodeFile(storage.getPathForFile(campaignId, fileName))
                } else {
                    sdkInstance.logger.log { "InApp_8.7.1_InAppFileManager getRemoteImage() : Downloading image, url - $url" }

                    ContextUtils.downloadImageBitmap(url)?.let {
                        bitmap = it
                        // Save failures are not checked; the downloaded bitmap is still returned.
                        storage.saveImageFile(campaignId, bitmap, fileName)
                    }
                }
            } else {
                val resId = context.resources.getIdentifier(url, "drawable", context.packageName)
                // getIdentifier returns 0 when no drawable has that name, and the result stays
                // null.
                if (resId != 0) {
                    bitmap = BitmapFactory.decodeResource(context.resources, resId)
                }
            }
            bitmap
        } catch (t: Throwable) {
            sdkInstance.logger.log(1, t) { "InApp_8.7.1_InAppFileManager  getImageFromUrl() : " }
            null
        }
    }

    /**
     * Returns the local uri of the video, downloading it first when it is not cached.
     */
    fun getVideo(url: String, campaignId: String): Uri? {
        sdkInstance.logger.log {
            "InApp_8.7.1_InAppFileManager getVideo(): will try to fetch video from the url for campaignId: $campaignId, url: $url"
        }

        try {
            val filename = ContextUtils.getHashForString(url)
            if (storage.fileExists(campaignId, filename)) {
                val videoFile = storage.getFileByName(campaignId, filename)
                return Uri.fromFile(videoFile)
            }

            val inputStream = FirebasePerfUrlConnection.openStream(URL(url))
            val streamCloseOnBackground = StreamCloseOnBackground(inputStream, this)
            // Registered so that going to the background aborts a long download. The listener is
            // never removed here.
            BackgroundListeners.listeners.add(streamCloseOnBackground)

            val file = storage.saveFile(campaignId, filename, inputStream)
            // On a failed save the stream is not closed here.
            if (file == null) {
                return null
            }
            inputStream.close()
            return Uri.fromFile(file)
        } catch (t: Throwable) {
            sdkInstance.logger.log(1, t) {
                "InApp_8.7.1_InAppFileManager getVideo(): "
            }
        }
        return null
    }
}
