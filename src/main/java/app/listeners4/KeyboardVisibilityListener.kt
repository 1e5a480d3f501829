/*
 * Estimates whether the soft keyboard is open on each layout pass: it compares the root view's
 * height with the height of the visible window frame against a dp threshold taken from the
 * fragment. Only a change from the fragment's stored isKeyboardOpen is acted on. On opening, it
 * notifies the JournalParentActivity and rearranges the scroll binding's views. On closing, it
 * hides views and posts a HideKeyboardRunnable 100 ms later.
 */
package app.listeners4

import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.View
import android.view.ViewTreeObserver
import com.dorrino.b2b.components.journal.activity.JournalParentActivity
import runnables.HideKeyboardRunnable

class KeyboardVisibilityListener(

    val rootView: View,

    val fragment: ImageRemoveDialogFragment

) : ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * Reused on every layout pass so no Rect is allocated per pass.
     */
    val visibleFrame =
        Rect()

    override fun onGlobalLayout() {

        // keyboardThreshold is in dp and is converted each pass, e.g. 100 dp at density 2.75 gives
        // 275 px.
        val thresholdPx =
            TypedValue.applyDimension(

                TypedValue.COMPLEX_UNIT_DIP,

                fragment.keyboardThreshold,

                rootView.resources.displayMetrics

            ).toInt()

        rootView.getWindowVisibleDisplayFrame(
            visibleFrame
        )

        // For example, a root height of 2000 px and a visible frame of 1200 px leave 800 px, which
        // is at least 275 px, so the keyboard counts as visible.
        val keyboardVisible =

            (rootView.rootView.height
                    - (visibleFrame.bottom
                    - visibleFrame.top)) >= thresholdPx

        // Repeated layouts with an unchanged state do nothing, so the views and callbacks below
        // run once per transition.
        if (keyboardVisible != fragment.isKeyboardOpen) {

            fragment.isKeyboardOpen = keyboardVisible

            val scrollBinding =
                fragment.binding

            if (keyboardVisible) {

                // The host activity is cast to JournalParentActivity, so a different host throws
                // here.
                fragment.requireActivity()
                    .let { activity ->

                        (activity as JournalParentActivity)
                            .onKeyboardOpened()

                    }

                scrollBinding
                    ?.dividerView
                    ?.setVisibility(View.GONE)

                scrollBinding
                    ?.iconStart
                    ?.setVisibility(View.VISIBLE)

                // The counter text is shown only while the password input has focus.
                if (scrollBinding?.passwordInput?.hasFocus() == true) {

                    scrollBinding.titleText.setVisibility(View.VISIBLE)

                } else {

                    scrollBinding?.titleText?.setVisibility(View.GONE)

                }

            } else {

                scrollBinding?.titleText?.setVisibility(View.GONE)

                scrollBinding?.iconStart?.setVisibility(View.GONE)

                // Runs HideKeyboardRunnable with mode 1 on the main looper 100 ms after the close
                // is detected.
                Handler(
                    Looper.getMainLooper()
                ).postDelayed(

                    HideKeyboardRunnable(
                        fragment,
                        1
                    ),

                    100

                )

            }

        }

    }

}
