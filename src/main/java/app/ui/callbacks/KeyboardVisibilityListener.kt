/*
 * Detects the soft keyboard on each layout pass by comparing the root view's height with the
 * visible window frame, against a dp threshold from the fragment. fragment.isKeyboardVisible holds
 * the last state, so work runs only when it flips: opening shows the input bar, closing hides it
 * and refreshes it shortly after.
 */
package app.ui.callbacks

import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.View
import android.view.ViewTreeObserver
import com.dorrino.b2b.R
import com.dorrino.b2b.components.journal.activity.JournalParentActivity
import com.dorrino.b2b.utils.LogHelper

class KeyboardVisibilityListener(val view: View, val fragment: CourseFragment) :
    ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * Reused on every layout pass instead of allocating a new Rect.
     */
    val visibleFrame = Rect()

    override fun onGlobalLayout() {
        try {
            val displayMetrics = view.resources.displayMetrics
            // Converts the dp threshold to pixels; 150 dp at density 2.75 gives 412.5, truncated
            // to 412.
            val thresholdPx = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, fragment.keyboardThresholdDp, displayMetrics
            ).toInt()

            view.getWindowVisibleDisplayFrame(visibleFrame)
            // Root height 2400 with a visible frame from 0 to 1500 gives 900 px, counted as open
            // when the threshold is 412.
            val keypadHeight = view.rootView.height - (visibleFrame.bottom - visibleFrame.top)
            val isKeyboardOpen = keypadHeight >= thresholdPx
            if (isKeyboardOpen == fragment.isKeyboardVisible) return

            fragment.isKeyboardVisible = isKeyboardOpen
            if (isKeyboardOpen) {
                val activity = fragment.requireActivity() as JournalParentActivity
                activity.onKeyboardShown()
                fragment.inputBar?.let { binding ->
                    val bar = binding.bottomBar
                    binding.placeholder.visibility = View.GONE
                    bar.visibility = View.VISIBLE

                    // A focused input gets a white bar, otherwise grey.
                    if (binding.inputEditText.hasFocus())
                        bar.backgroundTintList = androidx.core.content.ContextCompat.getColorStateList(fragment.requireContext(), R.color.white_FFFFFF)
                    else
                        bar.backgroundTintList = androidx.core.content.ContextCompat.getColorStateList(fragment.requireContext(), R.color.grey_F3F3F3)
                }
            } else {
                fragment.inputBar?.bottomBar?.visibility = View.GONE
                // The bar hides at once; updateInputBar runs 100 ms later on the main thread.
                Handler(Looper.getMainLooper()).postDelayed(fragment::updateInputBar, 100)
            }
        } catch (e: Exception) {
            LogHelper.e(fragment.logTag, e)
        }
    }
}
