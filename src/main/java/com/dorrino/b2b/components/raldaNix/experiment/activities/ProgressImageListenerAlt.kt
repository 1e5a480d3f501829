package com.dorrino.b2b.components.raldaNix.experiment.activities

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageView
import app.ui.binding2.CampaignTask
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

/**
 * Same behaviour as ProgressImageListener: the progress bar is shown on failure, and the image
 * replaces it on success. callback and tag must be a ProgressBar and an AppCompatImageView, or the
 * casts throw.
 */
class ProgressImageListenerAlt(private val views: CampaignTask) : RequestListener<Drawable> {
    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
        (views.callback as ProgressBar).visibility = View.VISIBLE
        // Returning false leaves error handling on the target to Glide.
        return false
    }

    override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
        (views.callback as ProgressBar).visibility = View.GONE
        (views.tag as AppCompatImageView).visibility = View.VISIBLE
        // Returning false lets Glide still deliver the drawable to the target.
        return false
    }
}
