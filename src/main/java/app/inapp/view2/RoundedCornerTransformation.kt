package app.inapp.view2

import android.graphics.Bitmap
import app.widget.ImageTransformParams
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import java.security.MessageDigest

/**
 * Rounds the corners of an in-app image: the border radius of [params] (in dp) times
 * [densityScale] gives the radius in pixels. A radius of zero leaves the image as it is.
 */
class RoundedCornerTransformation(
    private val params: ImageTransformParams,
    private val densityScale: Float
) : BitmapTransformation() {

    private val radiusPx: Int get() = (params.radius * densityScale).toInt()

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        if (radiusPx <= 0) return toTransform
        return TransformationUtils.roundedCorners(pool, toTransform, radiusPx)
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update("$ID$radiusPx".toByteArray(CHARSET))
    }

    override fun equals(other: Any?): Boolean =
        other is RoundedCornerTransformation && other.radiusPx == radiusPx

    override fun hashCode(): Int = ID.hashCode() * 31 + radiusPx

    private companion object {
        const val ID = "app.inapp.view2.RoundedCornerTransformation"
    }
}
