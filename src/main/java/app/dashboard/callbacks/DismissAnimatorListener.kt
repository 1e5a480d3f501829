/*
 * Closes the dialog and stops the Lottie animation whether the animator ends or is cancelled;
 * start and repeat events do nothing.
 */
package app.dashboard.callbacks

import android.animation.Animator
import android.app.Dialog
import com.airbnb.lottie.LottieAnimationView

class DismissAnimatorListener(
    val dialog: Dialog,
    val animationView: LottieAnimationView
) : Animator.AnimatorListener {

    override fun onAnimationStart(animation: Animator) {}

    override fun onAnimationEnd(animation: Animator) {
        dialog.dismiss()
        animationView.cancelAnimation()
    }

    override fun onAnimationCancel(animation: Animator) {
        dialog.dismiss()
        animationView.cancelAnimation()
    }

    override fun onAnimationRepeat(animation: Animator) {}
}
