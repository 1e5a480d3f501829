package app.carousel

import android.content.ClipData
import android.content.Intent
import android.graphics.Bitmap
import androidx.core.content.FileProvider
import com.bumptech.glide.Glide
import com.dorrino.b2b.components.raldaNix.experiment.activities.CreativeCarouselPagerActivity
import com.dorrino.b2b.utils.LogHelper
import kotlinx.coroutines.CoroutineScope
import java.io.File
import java.io.FileOutputStream
import kotlin.coroutines.Continuation

/**
 * The coroutine body behind the carousel's share button (SwitchClickListener2 kind 8), run on the
 * IO dispatcher: the image at [imageUrl] is loaded, stored as a JPEG in the app's cache and handed
 * to the share sheet from the main thread. A failed load is only logged.
 */
class ShareCarouselItemTask(
    val activity: CreativeCarouselPagerActivity,
    val imageUrl: String,
    val continuation: Continuation<Unit>?,
) : Function2<CoroutineScope, Continuation<Unit>, Any?> {

    override fun invoke(scope: CoroutineScope, completion: Continuation<Unit>): Any? {
        try {
            val bitmap: Bitmap = Glide.with(activity.applicationContext).asBitmap().load(imageUrl).submit().get()
            val dir = File(activity.cacheDir, "shared_images")
            if (!dir.exists()) dir.mkdirs()
            val file = File(dir, "carousel_${imageUrl.hashCode()}.jpg")
            FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
            val uri = FileProvider.getUriForFile(activity, "com.dorrino.b2b.provider", file)
            val share = Intent(Intent.ACTION_SEND).apply {
                type = "image/jpg"
                clipData = ClipData.newRawUri("", uri)
                putExtra(Intent.EXTRA_STREAM, uri)
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }
            activity.runOnUiThread {
                if (!activity.isFinishing) activity.startActivity(Intent.createChooser(share, "Share using"))
            }
        } catch (e: Exception) {
            LogHelper.e(LogHelper.makeLogTag("ShareCarouselItemTask"), e)
        }
        return Unit
    }
}
