/*
 * Binds the inflated video nudge layout and switches its play and pause icons. The companion
 * inflate builds an instance from widget_video_layout, while the icon methods read the playing
 * state through rootView as a VideoNudgeBuilder. The binding also serves as a ViewBinding root and
 * as a Provider that assembles a ResourceHolder.
 */
package inapp.nudge.display

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import app.data.UiHelper
import app.factory.ProviderFactory
import app.provider.Provider
import app.resource.ResourceHolder
import app.resource.ResourceOptions
import app.resource.ResourceSpec
import inapp.video.VideoControls
import androidx.viewbinding.ViewBindings
import com.dorrino.b2b.R
import com.dorrino.b2b.widgets.QuicksandTextView

class VideoNudgeBinding(
    val rootView: Any,
    val pauseIcon: Any,
    val playIcon: Any,
    val type:Int
) : VideoControls,Provider, ViewBinding {

    /**
     * Swaps to the play icon only while the video is playing; when it is not playing, both icons
     * stay as they are.
     */
    override fun showPlayIcon() {
        if ((rootView as VideoNudgeBuilder).videoView.isPlaying()) {
            (pauseIcon as ImageView).setVisibility(View.GONE);
            (playIcon as ImageView).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Swaps to the pause icon only while the video is not playing, the mirror of showPlayIcon.
     */
    override fun showPauseIcon() {
        if (!(rootView as VideoNudgeBuilder).videoView.isPlaying()) {
            (playIcon as ImageView).setVisibility(View.GONE);
            (pauseIcon as ImageView).setVisibility(View.VISIBLE);
        }
    }

    companion object {
        /**
         * The layout is inflated with attachToRoot set to false, so the parent only supplies
         * layout params and the caller must add the view itself.
         */
        fun inflate(inflater: LayoutInflater, parent: LinearLayout): VideoNudgeBinding {
            val v: View = inflater.inflate(R.layout.widget_video_layout, parent, false)

            // If the pause or replay child is missing, inflate fails at once with a
            // NullPointerException naming the resource ID; the binding is then built with type 3.
            val pause = ViewBindings.findChildViewById(v,R.id.pause) as AppCompatImageView? ?: throw NullPointerException("Missing required view with ID: "+v.getResources().getResourceName(R.id.pause))
            val replay = ViewBindings.findChildViewById(v,R.id.replay) as QuicksandTextView? ?: throw NullPointerException("Missing required view with ID: "+v.getResources().getResourceName(R.id.replay))

            return VideoNudgeBinding(
                v as ConstraintLayout,
                pause,
                replay,
                3
            )
        }
    }

    /**
     * Both branches return rootView cast to ConstraintLayout, so type does not change the result.
     */
    override fun getRoot(): View =
        when(type){
            2-> rootView as ConstraintLayout
            else -> rootView as ConstraintLayout
        }

    /**
     * Builds the holder from rootView's provided spec and a Context reached through playIcon's
     * source target; the value cast from pauseIcon is not used.
     */
    override fun get(): ResourceHolder {
        val root = (rootView as Provider).get()
        val drawable = (pauseIcon as Provider).get() as ResourceOptions
        val context = ((playIcon as ProviderFactory).source as UiHelper).target as Context
        return ResourceHolder(root as ResourceSpec, context)

    }
}
