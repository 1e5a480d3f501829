package app.bririria.viewmodel

import android.graphics.Bitmap
import androidx.constraintlayout.widget.ConstraintLayout
import com.dorrino.b2b.utils.ImageHelper
import kotlinx.coroutines.CoroutineScope

/** Draws the layout into a bitmap; as a coroutine block it gives the bitmap as its result. */
class ViewBitmapJob(private val layout: ConstraintLayout) : suspend (CoroutineScope) -> Bitmap {
    suspend fun run(): Bitmap? {
        // Returns null when the view cannot be turned into a bitmap.
        return ImageHelper().convertViewToBitmap(layout)
    }

    override suspend fun invoke(scope: CoroutineScope): Bitmap = ImageHelper().convertViewToBitmap(layout)
}
