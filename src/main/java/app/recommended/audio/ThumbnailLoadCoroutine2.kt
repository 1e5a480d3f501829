package app.recommended.audio

import com.bumptech.glide.Glide
import com.dorrino.b2b.utils.LogHelper
import java.io.File

/**
 * Loads the activity thumbnail into the fragment, preferring a copy in app storage over the
 * network.
 */
class ThumbnailLoadCoroutine2(private val fragment: ActivityStopFragment) {

    /**
     * The get() calls block, so this must run off the main thread.
     */
    fun load() {
        try {
            // Extract the file name from the URL or path of the image
            val fileName = fragment.activityItem().thumbUrl.split("/").lastOrNull()

            // Check if the fileName is null or does not exist in the app's file list
            val bitmap = if (fileName == null || !fragment.requireActivity().fileList().contains(fileName)) {
                // If the file does not exist locally, load the image from the web URL
                Glide.with(fragment.requireActivity().applicationContext)
                    .asBitmap()
                    .load(fragment.activityItem().thumbUrl)
                    .submit(Int.MIN_VALUE, Int.MIN_VALUE)
                    .get()  // Fetch the bitmap synchronously
            } else {
                // If the file exists locally, load from the file path
                val file = File(fragment.requireActivity().applicationContext.filesDir, fileName)
                Glide.with(fragment.requireActivity().applicationContext)
                    .asBitmap()
                    .load(file)
                    .submit(Int.MIN_VALUE, Int.MIN_VALUE)
                    .get()  // Fetch the bitmap synchronously
            }

            // Set the bitmap to the fragment if available
            if (bitmap != null) {
                // The existing bitmap is kept when loading yields null; a thrown error is only
                // logged.
                fragment.thumbnailBitmap = bitmap
            }
        } catch (e: Exception) {
            fragment.apply { LogHelper.e(TAG, e) }
        }
    }

}
