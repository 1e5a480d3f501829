/*
 * Waits for a fade animation to end. If the fragment is still added, it puts the page text at
 * index into the label, fades the label in over 350 ms and detaches itself from fadeAnimator.
 */
package app.callbacks2

import android.animation.Animator
import android.animation.ObjectAnimator
import android.widget.TextView
import com.dorrino.b2b.widgets.QuicksandTextView
import app.ui.binding2.ListScreenBinding

class TextFadeListener(val fragment: PagerFragment, val holder: ListScreenBinding, val fadeAnimator: ObjectAnimator, val index: Int) :
    Animator.AnimatorListener {
    override fun onAnimationCancel(animation: Animator) {}

    override fun onAnimationEnd(animation: Animator) {
        if (!fragment.isAdded) return
        val textView: TextView = holder.label as QuicksandTextView
        // An index outside pages keeps the old text, but the label still fades in.
        fragment.pages.getOrNull(index)?.let { textView.text = it }
        ObjectAnimator.ofFloat(textView, "alpha", 0f, 1f).apply { duration = 350L }.start()
        fadeAnimator.removeListener(this)
    }

    override fun onAnimationRepeat(animation: Animator) {}

    override fun onAnimationStart(animation: Animator) {}

}
