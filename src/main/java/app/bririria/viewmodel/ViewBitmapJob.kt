package app.bririria.viewmodel

import android.graphics.Bitmap
import androidx.constraintlayout.widget.ConstraintLayout
import com.dorrino.b2b.utils.ImageHelper

class ViewBitmapJob(private val layout: ConstraintLayout) {
    suspend fun run(): Bitmap? {
        // Returns null when the view cannot be turned into a bitmap.
        return ImageHelper().convertViewToBitmap(layout)
    }
}
