/*
 * Exposes Utils.updateFirebaseInstanceId as a callable object taking no arguments.
 */
package app.providerdashboard

import com.dorrino.b2b.utils.Utils

class SetFirebaseInstanceIdCoroutine {
    operator fun invoke() {
        Utils.updateFirebaseInstanceId()
    }

}
