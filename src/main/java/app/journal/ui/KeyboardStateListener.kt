/*
 * Keeps a Compose boolean state in step with whether the IME inset of the given view's root is
 * visible. The value is recomputed on each global layout pass.
 */
package app.journal.ui

import android.view.View
import android.view.ViewTreeObserver
import androidx.compose.runtime.MutableState
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

class KeyboardStateListener(
    val view: View,
    val isKeyboardOpen: MutableState<Boolean>
) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        // Without root insets the keyboard is treated as open.
        val insets = ViewCompat.getRootWindowInsets(view)
        isKeyboardOpen.value = insets?.isVisible(WindowInsetsCompat.Type.ime()) ?: true
    }

}
