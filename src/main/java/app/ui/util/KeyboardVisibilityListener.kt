package app.ui.util

import android.view.View
import android.view.ViewTreeObserver
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

class KeyboardVisibilityListener(
    private val view: View,
    private val callback: (Boolean) -> Unit
) : ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * Called on every layout pass, so the callback may receive the same value many times in a row.
     */
    override fun onGlobalLayout() {
        // Reports false when the view has no root window insets
        callback(ViewCompat.getRootWindowInsets(view)?.isVisible(WindowInsetsCompat.Type.ime()) ?: false)
    }
}
