package screens

import android.graphics.drawable.Drawable
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.dorrino.b2b.components.bririRia.data.N24ScreenData
import com.dorrino.b2b.components.bririRia.fragments.N24ScreenFragment
import com.dorrino.b2b.utils.LogHelper

/**
 * Watches the picture of one N24 entry: a failed load is logged, and in both cases Glide goes on
 * to show the result (or nothing) in the entry's image view.
 */
class ImageRequestListener(
    private val fragment: N24ScreenFragment,
    private val data: N24ScreenData,
) : RequestListener<Drawable> {

    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
        LogHelper.e(fragment.logTag, "Unable to load ${data.imageUrl}", e)
        return false
    }

    /** Once the picture is in place, the entry is drawn for the upload if it asks for that. */
    override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
        fragment.binding?.root?.post { fragment.captureEntry(data) }
        return false
    }
}
