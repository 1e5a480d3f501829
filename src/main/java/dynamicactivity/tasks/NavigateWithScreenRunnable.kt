/*
 * Deferred navigation task that asks the activity to navigate to the screen at index, passing the
 * source, the animation flag, the NavOptions held in the shared reference, and the id and slug of
 * the screen currently shown.
 */
package dynamicactivity.tasks

import androidx.navigation.NavOptions
import com.dorrino.b2b.components.bririRia.activity.NewDynamicParentActivity
import com.dorrino.b2b.utils.LogHelper
import kotlin.jvm.internal.Ref

class NavigateWithScreenRunnable(
    private val activity: NewDynamicParentActivity,
    private val index: Int?,
    private val source: String?,
    private val animate: Boolean,
    private val navOptions: Ref.ObjectRef<NavOptions>
) : Runnable {
    override fun run() {
        try {
            // The options and the current screen's id and slug are read when run executes, not at
            // construction. A missing view model or an out-of-range current index yields null.
            activity.navigateToScreen(
                index!!,
                source,
                animate,
                navOptions.element,
                activity.viewModel?.screens?.getOrNull(activity.currentScreenIndex)?.screenId,
                activity.viewModel?.screens?.getOrNull(activity.currentScreenIndex)?.slug
            )
        } catch (e: Exception) {
            // Any exception, including the one a null index raises, is logged under the activity's
            // tag instead of leaving run.
            LogHelper.e(activity.logTag, e)
        }
    }
}
