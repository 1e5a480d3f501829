package com.dorrino.b2b.components.raldaNix.experiment.activities

import android.graphics.drawable.Drawable
import android.view.View
import databinding.ImagePagerItemBinding
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

/**
 * Shows the progress bar when loading fails, and shows the image in place of the progress bar when
 * loading succeeds.
 */
class ProgressImageListener(private val views: ImagePagerItemBinding) : RequestListener<Drawable> {
    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
        views.progressBar.visibility = View.VISIBLE
        // Returning false lets Glide still apply its error handling to the target.
        return false
    }

    override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
        views.progressBar.visibility = View.GONE
        views.imageView.visibility = View.VISIBLE
        // Returning false lets Glide still set the drawable on the target.
        return false
    }
}
