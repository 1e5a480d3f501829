/*
 * When the animation it listens to ends, removes the header from the layout and shows the footer;
 * the start and repeat callbacks do nothing.
 */
package app.dashboard

import android.view.View
import android.view.animation.Animation
import app.ui.binding2.RootLayoutBinding

class NpsAnimationEndListener(private val binding: RootLayoutBinding) : Animation.AnimationListener {
    override fun onAnimationStart(p0: Animation?) {

    }

    override fun onAnimationEnd(p0: Animation?) {
        binding.headerLayout.visibility = View.GONE
        binding.footerLayout.visibility = View.VISIBLE
    }

    override fun onAnimationRepeat(p0: Animation?) {

    }
}
