/*
 * Builds, when invoked, a log text that embeds the transform parameters through their string form.
 */
package inapp

import app.widget.ImageTransformParams

class BorderRadiusLogMessage(
    val borderRadius: ImageTransformParams
) : Function0<String> {
    override fun invoke(): String = "InApp_8.7.1_Utils loadImage () : will load bitmap. borderRadius: " + borderRadius
}
