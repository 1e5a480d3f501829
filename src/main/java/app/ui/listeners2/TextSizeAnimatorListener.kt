/*
 * Animates a label's text size: on each animator frame the given label takes the current animated
 * value in sp, and every other child of the seek-bar numbers row is reset to 14sp and a fixed
 * color.
 */
package app.ui.listeners2

import android.animation.ValueAnimator
import android.util.TypedValue
import android.view.ViewGroup
import androidx.core.view.children
import app.ui.binding2.N8bScreenBinding
import androidx.core.content.ContextCompat
import com.dorrino.b2b.components.bririRia.fragments.N8BScreenFragment
import com.dorrino.b2b.widgets.QuicksandTextView

/**
 * Updates the animated label's text size and resets every other seek-bar number
 * label to the default size and color.
 */
class TextSizeAnimatorListener(
    val textView: QuicksandTextView,
    val binding: N8bScreenBinding,
    val fragment: N8BScreenFragment,
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        // The cast needs a Float animated value; an animator producing Int values would throw
        // ClassCastException here.
        val animatedValue = animation.animatedValue as Float
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, animatedValue)
        val linearLayout: ViewGroup = binding.llN8BSeekBarNumbers
        for (childAt in linearLayout.children) {
            // Children are matched by view id against questionNumber, so only the child whose id
            // equals it keeps its current size and color.
            if (childAt.id != fragment.questionNumber) {
                val textView2: QuicksandTextView = childAt as QuicksandTextView
                textView2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                textView2.setTextColor(ContextCompat.getColor(fragment.requireContext(),
                    2131100691))
            }
        }
    }
}
