/*
 * Captures a view and pairs the screen's lowercased text with a resized copy of the capture.
 */
package app.bririria.viewmodel

import android.graphics.Bitmap
import android.view.View
import com.dorrino.b2b.components.bririRia.data.N24ScreenData
import com.dorrino.b2b.utils.ImageHelper
import viewcapture.BitmapCapture
import java.util.Locale

fun compressBitmap(view: View, screenData: N24ScreenData): Pair<String, Bitmap>? {
    val image = BitmapCapture.capture(view)
    // Null text yields null, though the capture has already run.
    val data = screenData.text?.let {
        Pair(it.lowercase(Locale.ENGLISH), ImageHelper().getResizedBitmap(image))
    }
    return data
}
