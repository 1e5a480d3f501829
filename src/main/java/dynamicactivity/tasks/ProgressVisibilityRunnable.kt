/*
 * Runnable that shows or hides the activity's top and bottom layouts together. Hiding also hides
 * the progress bar, while showing leaves the progress bar's visibility unchanged.
 */
package dynamicactivity.tasks

import android.view.View
import com.dorrino.b2b.components.bririRia.activity.NewDynamicParentActivity

class ProgressVisibilityRunnable(
    private val visible: Boolean,
    private val activity: NewDynamicParentActivity
) : Runnable{
    override fun run() {
        activity.binding?.layoutBottom?.visibility = if (visible) View.VISIBLE else View.GONE
        activity.binding?.layoutTop?.visibility = if (visible) View.VISIBLE else View.GONE
        if (!visible) activity.binding?.progressBar?.visibility = View.GONE
    }
}
