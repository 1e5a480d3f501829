/*
 * Deferred navigation task that asks the activity to navigate to the screen at index with the
 * given key, animation flag and the NavOptions held in the shared reference, passing null for both
 * the current screen id and slug.
 */
package dynamicactivity.tasks

import androidx.navigation.NavOptions
import com.dorrino.b2b.components.bririRia.activity.NewDynamicParentActivity
import com.dorrino.b2b.utils.LogHelper
import kotlin.jvm.internal.Ref

class NavigationRunnable(
    private val activity: NewDynamicParentActivity,
    private val index: Int?,
    private val key: String?,
    private val animate: Boolean,
    private val navOptions: Ref.ObjectRef<NavOptions>
) : Runnable {
    override fun run() {
        try {
            activity.navigateToScreen(
                index!!,
                key,
                animate,
                navOptions.element,
                null,
                null
            )
        } catch (e: Exception) {
            // Exceptions, including the one from a null index, are logged rather than thrown.
            LogHelper.e(activity.logTag, e)
        }
    }

}
