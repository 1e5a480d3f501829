/*
 * Animation update listener that sets one seek-bar number's text size to each animated value. On
 * every frame it also resets the other numbers to 14sp and the deselected colour. A child counts
 * as selected when its view id equals the fragment's questionNumber.
 */
package app.ui.listeners2

import android.animation.ValueAnimator
import android.util.TypedValue
import androidx.core.view.children
import app.ui.binding2.ProfileScrollBinding
import com.dorrino.b2b.R
import com.dorrino.b2b.components.bririRia.fragments.N8AScreenFragment
import com.dorrino.b2b.widgets.QuicksandTextView
import androidx.core.content.ContextCompat

class SeekBarNumbersAnimator(val textView: QuicksandTextView, val binding: ProfileScrollBinding, val fragment: N8AScreenFragment) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        // The animator must produce Float values, as with ofFloat, or this cast throws.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, animation.animatedValue as Float)
        // Every number except the selected one is reset to the default look
        for (i in binding.llN8ASeekBarNumbers.children) {
            if (i.id != fragment.questionNumber) {
                (i as QuicksandTextView).setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                i.setTextColor(ContextCompat.getColor(fragment.requireContext(), R.color.quiz_deselected_text))
            }
        }
    }
}
