/*
 * A LiveData observer that dispatches on type. Type 0 passes each value to a function target. Any
 * other type treats the value as a nullable Boolean and, when it is true, shows a success toast on
 * the target activity and finishes it.
 */
package app.observers

import androidx.lifecycle.Observer
import com.dorrino.b2b.R
import com.dorrino.b2b.components.monetization.activitiy.MiniMonetizationActivity
import com.dorrino.b2b.utils.Utils

class ActivityResultObserver(@JvmField val target: Any, @JvmField val type: Int) : Observer<Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun onChanged(value: Any?) {
        when (type) {
            0 -> (target as Function1<Any?, Unit>).invoke(value)
            else -> {
                val updated = value as Boolean?
                val miniMonetizationActivity = target as MiniMonetizationActivity
                // A null or false value leaves the activity open and shows nothing.
                if (updated != null && updated) {
                    Utils.showCustomToast(
                        miniMonetizationActivity,
                        miniMonetizationActivity.getString(R.string.customer_info_updated_successfully)
                    )
                    miniMonetizationActivity.finish()
                }
            }
        }
    }
}
