/*
 * Supplies a fixed log text reporting that the image source is a GIF.
 */
package inapp

object GifSourceLogMessage : Function0<String> {
    override fun invoke(): String = "InApp_8.7.1_Utils loadImage () : src is Gif"
}
