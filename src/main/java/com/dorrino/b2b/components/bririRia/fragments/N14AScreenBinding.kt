package com.dorrino.b2b.components.bririRia.fragments

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.airbnb.lottie.LottieAnimationView
import com.dorrino.b2b.R
import com.dorrino.b2b.libPackage.circularProgressBar.CircularProgressBar
import com.dorrino.b2b.widgets.QuicksandTextView
import com.google.android.exoplayer2.ui.PlayerView

/**
 * Binding of fragment_n14_a_screen: the N14A media step in a motion layout: its title, the video
 * player with its overlay and play/pause button, the lottie animation, the download progress and
 * the status icon that turns into a checkmark once the download is done.
 */
class N14AScreenBinding(
    private val rootView: MotionLayout,
    @JvmField val titleText: QuicksandTextView,
    @JvmField val playerView: PlayerView,
    @JvmField val lottieView: LottieAnimationView,
    @JvmField val overlayView: View,
    @JvmField val playPauseButton: AppCompatImageView,
    @JvmField val downloadProgress: CircularProgressBar,
    @JvmField val progressBar: CircularProgressBar,
    @JvmField val statusIcon: AppCompatImageView,
) : ViewBinding {
    override fun getRoot(): MotionLayout = rootView

    val motionLayout: MotionLayout get() = rootView

    /** The lottie animation, under the name the playback handlers use. */
    val animationView: LottieAnimationView get() = lottieView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): N14AScreenBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): N14AScreenBinding {
            val root = inflater.inflate(R.layout.fragment_n14_a_screen, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View): N14AScreenBinding {
            fun <T : View> required(id: Int): T = ViewBindings.findChildViewById<T>(root, id)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            return N14AScreenBinding(
                root as MotionLayout,
                required(R.id.n14a_title),
                required(R.id.n14a_player_view),
                required(R.id.n14a_lottie),
                required(R.id.n14a_overlay),
                required(R.id.n14a_play_pause),
                required(R.id.n14a_download_progress),
                required(R.id.n14a_progress_bar),
                required(R.id.n14a_status_icon),
            )
        }
    }
}
