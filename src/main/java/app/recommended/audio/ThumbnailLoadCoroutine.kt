/*
 * Loads the activity thumbnail as a bitmap and stores it on the fragment. It prefers a file in
 * app-private storage named after the last path segment of thumbUrl and falls back to fetching the
 * URL. Glide's get() blocks until loading finishes, so invoke() belongs off the main thread.
 */
package app.recommended.audio

import com.bumptech.glide.Glide
import com.dorrino.b2b.utils.LogHelper
import java.io.File

class ThumbnailLoadCoroutine(private val fragment: AudioFragment) {
  operator fun invoke() {
    // For example, a thumbUrl ending in /img/thumb.png looks for a local file named thumb.png. Any
    // failure, including a load error, is logged and leaves thumbnailBitmap unchanged.
    try {
      val uriLast = fragment.getRecommendedActivity().thumbUrl.split("/").lastOrNull()
      val fileExists = uriLast?.let { filename -> fragment.requireActivity().fileList().contains(filename) } ?: false
      val bitmap = if (uriLast != null && fileExists) {
        // Local file is present
        Glide.with(fragment.requireActivity().applicationContext)
          .asBitmap()
          .load(File(fragment.requireActivity().applicationContext.filesDir, uriLast))
          .submit(Integer.MIN_VALUE, Integer.MIN_VALUE)
          .get()
      } else {
        // Both branches request Integer.MIN_VALUE for width and height, which Glide treats as the
        // image's original size.
        Glide.with(fragment.requireActivity().applicationContext)
          .asBitmap()
          .load(fragment.getRecommendedActivity().thumbUrl)
          .submit(Integer.MIN_VALUE, Integer.MIN_VALUE)
          .get()
      }
      if (bitmap != null) fragment.thumbnailBitmap = bitmap
    } catch (e: Exception) {
      LogHelper.e(fragment.logTag, e)
    }
  }
}
