package com.dorrino.b2b.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.view.View
import java.io.ByteArrayOutputStream

/** Bitmaps of the activity screens' shareable cards: drawn from a view, scaled down, compressed. */
class ImageHelper {

    /** The view as drawn now, at its laid-out size (1x1 before layout). */
    fun convertViewToBitmap(view: View): Bitmap {
        val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        return bitmap
    }

    /** The bitmap scaled so its longer side is at most MAX_SIDE pixels; smaller ones as they are. */
    fun getResizedBitmap(image: Bitmap): Bitmap {
        val longer = maxOf(image.width, image.height)
        if (longer <= MAX_SIDE) return image
        val scale = MAX_SIDE.toFloat() / longer
        return Bitmap.createScaledBitmap(image, (image.width * scale).toInt().coerceAtLeast(1), (image.height * scale).toInt().coerceAtLeast(1), true)
    }

    /** The resized bitmap as JPEG bytes. */
    fun getByteArrayAfterCompressingBitmap(bitmap: Bitmap): ByteArray {
        val stream = ByteArrayOutputStream()
        getResizedBitmap(bitmap).compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, stream)
        return stream.toByteArray()
    }

    fun getBitmapFromByte(image: ByteArray): Bitmap? = BitmapFactory.decodeByteArray(image, 0, image.size)

    private companion object {
        const val MAX_SIDE = 1024
        const val JPEG_QUALITY = 80
    }
}
