/*
 * Builds the N9D step's views in code as a ViewBinding: a vertical LinearLayout with a Lottie
 * animation view on top and the title and description texts under it. The animation view starts
 * GONE, so the two texts sit at the top of the screen until the fragment loads a file and makes
 * the animation visible.
 */
package com.dorrino.b2b.components.bririRia.fragments

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.dorrino.b2b.widgets.QuicksandTextView

/** The N9D step, built in code: the animation (hidden until loaded), the title and the text. */
class N9DScreenBinding(
    private val rootView: LinearLayout,
    @JvmField val lottieView: LottieAnimationView,
    @JvmField val titleText: QuicksandTextView,
    @JvmField val descriptionText: QuicksandTextView,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): N9DScreenBinding {
            val context = inflater.context
            val root = LinearLayout(context)
            root.orientation = LinearLayout.VERTICAL
            val match = ViewGroup.LayoutParams.MATCH_PARENT
            val wrap = ViewGroup.LayoutParams.WRAP_CONTENT
            val lottieView = LottieAnimationView(context)
            // INFINITE repeat keeps the animation looping once the fragment calls playAnimation.
            lottieView.repeatCount = LottieDrawable.INFINITE
            lottieView.visibility = View.GONE
            // Height 0 with weight 1 gives the animation all the height the two texts leave.
            root.addView(lottieView, LinearLayout.LayoutParams(match, 0, 1f))
            val titleText = QuicksandTextView(context)
            root.addView(titleText, LinearLayout.LayoutParams(match, wrap))
            val descriptionText = QuicksandTextView(context)
            root.addView(descriptionText, LinearLayout.LayoutParams(match, wrap))
            return N9DScreenBinding(root, lottieView, titleText, descriptionText)
        }
    }
}
