package theme

import android.app.Activity
import com.dorrino.b2b.R

/**
 * Applies the app's theme to an activity. Callers run it before inflating their views (most before
 * super.onCreate), so the views they inflate take the app's theme.
 */
object ThemeHelper {
    fun setup(activity: Activity) {
        activity.setTheme(R.style.AppTheme)
    }
}
