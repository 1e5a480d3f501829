// Stands in for MoEngage's MoEInAppHelper (com.moengage.inapp, not served by the registry): keeps the
// click-action listener and the in-app lifecycle listeners the app registers. No in-app module is
// present, so there are no campaigns and showInApp shows nothing.
package com.moengage.inapp

import android.content.Context
import android.util.Log
import com.moengage.inapp.listeners.InAppLifeCycleListener
import com.moengage.inapp.listeners.OnClickActionListener

class MoEInAppHelper private constructor() {

    var clickActionListener: OnClickActionListener? = null
        private set

    val lifeCycleListeners: MutableSet<InAppLifeCycleListener> = LinkedHashSet()

    fun showInApp(context: Context) {
        Log.d("InApp_MoEInAppHelper", "showInApp() : no campaign to show for ${context.javaClass.simpleName}")
    }

    fun setClickActionListener(listener: OnClickActionListener?) {
        clickActionListener = listener
    }

    fun addInAppLifeCycleListener(listener: InAppLifeCycleListener) {
        lifeCycleListeners.add(listener)
    }

    fun removeInAppLifeCycleListener(listener: InAppLifeCycleListener) {
        lifeCycleListeners.remove(listener)
    }

    companion object {
        private val helper: MoEInAppHelper by lazy { MoEInAppHelper() }

        @JvmStatic
        fun getInstance(): MoEInAppHelper = helper
    }
}
