package app.recommended

import android.animation.Animator
import android.app.Dialog
import com.airbnb.lottie.LottieAnimationView
import com.dorrino.b2b.components.zendeNor.activity.ZendeNorPlaybackActivity

/**
 * The loader of the playback screen: while its animation plays, the dialog is the activity's
 * loading dialog (so leaving the screen closes it); when the animation ends or is cancelled the
 * dialog is dismissed and the activity no longer holds it.
 */
class LoaderAnimationListener(
    private val dialog: Dialog,
    private val animationView: LottieAnimationView,
    private val activity: ZendeNorPlaybackActivity
) : Animator.AnimatorListener {

    override fun onAnimationStart(animation: Animator) {
        activity.loadingDialog = dialog
    }

    override fun onAnimationEnd(animation: Animator) {
        finishLoader()
    }

    /** Cancel is handled like end, so the dialog never stays on screen. */
    override fun onAnimationCancel(animation: Animator) {
        finishLoader()
    }

    override fun onAnimationRepeat(animation: Animator) {}

    private fun finishLoader() {
        dialog.dismiss()
        animationView.cancelAnimation()
        if (activity.loadingDialog === dialog) {
            activity.loadingDialog = null
        }
    }
}
