package media

/** Helpers for the media (images, gifs, videos) an in-app campaign shows. */
object MediaUtils {

    /** Whether [url] names a gif: its path (without query or fragment) ends in ".gif", in any case. */
    @JvmStatic
    fun isGif(url: String): Boolean =
        url.substringBefore('#').substringBefore('?').endsWith(".gif", ignoreCase = true)
}
