package app.zenlemex.flow

import androidx.activity.OnBackPressedCallback
import com.dorrino.b2b.components.zenleMex.activity.ZenleMexA3Activity

/**
 * Enabled from construction, so every back press is intercepted.
 */
class ConditionBackPressHandler(private val activity: ZenleMexA3Activity) : OnBackPressedCallback(true) {

    // Back only closes the activity on screen 1; on other screens it is consumed.
    override fun handleOnBackPressed() {
        // A null screenState also fails this check, so back is consumed.
        if (activity.screenState?.screenIndex == 1)
            activity.finish()
    }

}
