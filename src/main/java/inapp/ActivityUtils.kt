package inapp

import android.content.Context
import android.content.res.Configuration
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import app.widget.CampaignPayload
import app.widget.ImageTransformParams
import app.widget.ViewCreationMeta
import core.model.DeviceDimensions
import core.model.SdkInstance
import java.io.File
import org.json.JSONArray

/** Helpers for showing in-app campaigns in an activity. */
object ActivityUtils {

    /** The id of the view that holds the campaign on screen: one per campaign id. */
    @JvmStatic
    fun getContainerId(campaignPayload: CampaignPayload): Int = campaignPayload.campaignId.hashCode()

    /**
     * Whether a campaign made for [supportedOrientations] ("portrait", "landscape") may be shown
     * in [orientation] (a Configuration.ORIENTATION_ value); an undefined orientation matches none.
     */
    @JvmStatic
    fun isOrientationSupported(orientation: Int, supportedOrientations: Set<String>): Boolean {
        val name = when (orientation) {
            Configuration.ORIENTATION_PORTRAIT -> "portrait"
            Configuration.ORIENTATION_LANDSCAPE -> "landscape"
            else -> return false
        }
        return supportedOrientations.any { it.equals(name, ignoreCase = true) }
    }

    /** The screen size and the heights of the status and navigation bars, in pixels. */
    @JvmStatic
    fun getViewCreationMeta(context: Context): ViewCreationMeta {
        val metrics = context.resources.displayMetrics
        return ViewCreationMeta(
            DeviceDimensions(metrics.widthPixels, metrics.heightPixels),
            systemDimension(context, "status_bar_height"),
            systemDimension(context, "navigation_bar_height")
        )
    }

    /**
     * Whether an in-app may be shown now for [sdkInstance]: in-apps are enabled for it and an
     * activity is in the foreground to show it over.
     */
    @JvmStatic
    fun canShowInApp(sdkInstance: SdkInstance, context: Context): Boolean =
        InAppManager.getRepository(sdkInstance, context).isInAppEnabled() &&
            InAppModuleManager.getCurrentActivity() != null

    /** The orientation names of a campaign's "orientations" array, in their order. */
    @JvmStatic
    fun toOrientations(array: JSONArray): LinkedHashSet<String> {
        val orientations = LinkedHashSet<String>()
        for (i in 0 until array.length()) {
            orientations.add(array.getString(i))
        }
        return orientations
    }

    /** The size [view] takes when left to choose it (measured without limits), in pixels. */
    @JvmStatic
    fun measureView(view: View): DeviceDimensions {
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        return DeviceDimensions(view.measuredWidth, view.measuredHeight)
    }

    /** Whether Glide, which images and gifs are loaded with, is on the class path. */
    @JvmStatic
    fun isGlideAvailable(): Boolean = try {
        Class.forName("com.bumptech.glide.Glide")
        true
    } catch (e: Throwable) {
        false
    }

    /** A dimension of the platform's own resources, 0 when the platform has none by that name. */
    /**
     * Loads the gif [imageFile] into [imageView] through Glide with the campaign's rounded
     * corners (dp radius times the screen density). Glide is driven from the main thread, so the
     * load is posted there when called from elsewhere. The view keeps the size it was laid out
     * with on the screen [viewConfig] describes.
     */
    @JvmStatic
    fun loadGifInto(
        sdkInstance: SdkInstance,
        context: Context,
        imageView: ImageView,
        imageFile: File,
        transformParams: ImageTransformParams,
        viewConfig: ViewCreationMeta,
    ) {
        sdkInstance.logger.log {
            "InApp_8.7.1_ActivityUtils loadGifInto() : ${imageFile.name}, screen ${viewConfig.deviceDimensions}"
        }
        val density = context.resources.displayMetrics.density
        val task = ImageLoadRunnable(density, sdkInstance, transformParams, context, imageView, imageFile, true)
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run()
        } else {
            Handler(Looper.getMainLooper()).post(task)
        }
    }

    private fun systemDimension(context: Context, name: String): Int {
        val id = context.resources.getIdentifier(name, "dimen", "android")
        return if (id > 0) context.resources.getDimensionPixelSize(id) else 0
    }

    /**
     * Loads [bitmap] into [imageView] through Glide, with the corners rounded by [border]'s radius
     * (dp, scaled by [density]); the load runs on the main thread.
     */
    @JvmStatic
    fun loadBitmap(
        density: Float,
        sdkInstance: SdkInstance,
        border: inapp.style.Border?,
        context: Context,
        imageView: ImageView,
        bitmap: Bitmap,
        isGif: Boolean,
    ) {
        runOnMainThread(ImageLoadRunnable(density, sdkInstance, ImageTransformParams(border?.radius ?: 0.0), context, imageView, bitmap, isGif))
    }

    /**
     * Loads the gif [imageFile] into [imageView] through Glide, with the corners rounded by
     * [border]'s radius (dp, scaled by [density]); the load runs on the main thread.
     */
    @JvmStatic
    fun loadGif(
        sdkInstance: SdkInstance,
        context: Context,
        imageView: ImageView,
        imageFile: File,
        border: inapp.style.Border?,
        density: Float,
    ) {
        sdkInstance.logger.log { "InApp_8.7.1_ActivityUtils loadGif() : ${imageFile.name}" }
        runOnMainThread(ImageLoadRunnable(density, sdkInstance, ImageTransformParams(border?.radius ?: 0.0), context, imageView, imageFile, true))
    }

    private fun runOnMainThread(task: Runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run()
        } else {
            Handler(Looper.getMainLooper()).post(task)
        }
    }
}
