/*
 * Loads a Bitmap or GIF source into an ImageView through Glide, with rounded corners applied by
 * RoundedCornerTransformation. The work runs in three guarded stages: getting the Glide request
 * manager for the context, choosing the decode type from the source, then transforming, loading
 * and binding. A failure at any stage is logged at level 1 and ends run() without rethrowing, so
 * the view keeps whatever it showed before.
 */
package inapp

import android.content.Context
import android.graphics.Bitmap
import android.widget.ImageView
import com.bumptech.glide.Glide
import app.widget.ImageTransformParams
import app.inapp.view2.RoundedCornerTransformation
import core.model.SdkInstance

internal class ImageLoadRunnable(
    private val cornerRadius: Float,
    private val sdkInstance: SdkInstance,
    private val transformParams: ImageTransformParams,
    private val context: Context,
    private val templateView: ImageView,
    private val src: Any,
    private val isGifImageSupported: Boolean
) : Runnable {

    override fun run() {
        val glideRequest = try {
            Glide.with(context)
        } catch (e: Throwable) {
            sdkInstance.logger.log(1, e, message = ImageLoadLogMessage
            )
            return
        }

        val createRequest = try {
            when {
                // A Bitmap source is checked first, so it is decoded as a bitmap even when GIF
                // support is on. Any other source type is accepted only when GIFs are supported,
                // and then it is always decoded as a GIF.
                src is Bitmap -> {
                    sdkInstance.logger.log(
                        message = BitmapSourceLogMessage
                    )
                    glideRequest.asBitmap()
                }

                isGifImageSupported -> {
                    sdkInstance.logger.log(
                        message = GifSourceLogMessage
                    )
                    glideRequest.asGif()
                }

                else -> throw Exception("loadImage(): src type is not supported")
            }
        } catch (e: Throwable) {
            sdkInstance.logger.log(1, e,
                message = ImageLoadLogMessage
            )
            return
        }

        // Glide's into() starts the load asynchronously, so the completion message means the
        // request was handed to the view, not that the image is already on screen.
        try {
            createRequest.transform(
                RoundedCornerTransformation(transformParams, cornerRadius)
            ).load(src).into(templateView)
            sdkInstance.logger.log(
                message = ImageLoadCompletedLogMessage
            )
        } catch (e: Throwable) {
            sdkInstance.logger.log(1, e,
                message = ImageLoadLogMessage
            )
        }
    }
}
