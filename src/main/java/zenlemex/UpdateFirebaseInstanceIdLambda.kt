/*
 * Delegates to Utils.updateFirebaseInstanceId when invoked, as a suspend call.
 */
package zenlemex

import com.dorrino.b2b.utils.Utils

class UpdateFirebaseInstanceIdLambda {

    suspend operator fun invoke() {
        Utils.updateFirebaseInstanceId()
    }
}
