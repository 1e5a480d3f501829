/*
 * Ties a dialog to a Lottie animation. When the animation ends or is cancelled, the dialog is
 * dismissed and the animation stopped. Start and repeat events are ignored.
 */
package app.dashboard.callbacks

import android.animation.Animator
import android.app.Dialog
import com.airbnb.lottie.LottieAnimationView

class DialogDismissAnimatorListener(
    private val dialog: Dialog,
    private val animationView: LottieAnimationView,
) : Animator.AnimatorListener {
    override fun onAnimationCancel(animation: Animator) {
        dialog.dismiss()
        animationView.cancelAnimation()
    }

    override fun onAnimationEnd(animation: Animator) {
        dialog.dismiss()
        animationView.cancelAnimation()
    }

    override fun onAnimationRepeat(animation: Animator) {}
    override fun onAnimationStart(animation: Animator) {}
}
