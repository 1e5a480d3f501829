/*
 * Turns a FAQ row's arrow by half a turn depending on whether the answer text is shown. Failures
 * reading visibility or starting the animation are logged, not thrown.
 */
package monetization

import android.view.View
import app.ui.binding2.IconLabelBinding
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.Utils

class FaqArrowAnimator{
    
    val logTag = LogHelper.makeLogTag("MonetizationUtils")

    // Turns the arrow to match whether the answer text is shown
    fun rotateArrow(ref: IconLabelBinding) {
        val tertiary = ref.labelText
        var visibility = try {
            tertiary.visibility
        } catch (e: Exception) {
            LogHelper.e(logTag, "exception", e)
            return
        }
        val animView = ref.iconView
        try {
            if (visibility == View.VISIBLE)
                // Shown text turns the arrow from 0 to 180 degrees. Hidden text turns it from 180
                // to 360, back to its starting look.
                animView.startAnimation(Utils.rotateBy180(0f, 180f))
            else
                animView.startAnimation(Utils.rotateBy180(180f, 360f))
        } catch (e: Exception) {
            LogHelper.e(logTag, "exception", e)
        }
    }
}
