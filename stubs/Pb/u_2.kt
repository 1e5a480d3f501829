// Stand-in for MoEngage InApp's test in-app session termination job (not served) under the short
// name the code uses (app.util.testInAppTerminationTask): built with the SDK instance, a context,
// the termination meta and a branch index; running it logs the termination through android.util.Log.
package Pb

import android.content.Context
import android.util.Log
import app.session.SessionTerminationMeta
import core.model.SdkInstance

class u_2(
    private val sdkInstance: SdkInstance,
    private val context: Context,
    private val sessionTerminationMeta: SessionTerminationMeta,
    private val branch: Int,
) : Runnable {
    override fun run() {
        Log.i("InApp_TestInAppSession", "Test in-app session terminated: $sessionTerminationMeta")
    }
}
