// This file uses non-public members of the libraries it came with.
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.library

import androidx.credentials.playservices.HiddenActivity
import androidx.credentials.playservices.controllers.CredentialProviderBaseController
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.OnFailureListener
import com.dorrino.b2b.components.journal.model.ImageResponse
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.onFirestoreFailure

/**
 * Task failure listener that picks its reaction by kind. 0 reports to a DateFormatUtil view model,
 * 1 reports to a HiddenActivity, and any other value passes target, cast to a two-argument
 * function, to onFirestoreFailure.
 */
class FailureHandler(
    val target: Any,
    val kind: Int
) : OnFailureListener {
    override fun onFailure(e: Exception) {
        when (kind) {
            0 -> {
                val viewModel = target as DateFormatUtil
                LogHelper.e(viewModel.tag, e)
                // postValue lets this run off the main thread, and a null localized message is
                // posted as an empty string.
                viewModel.imageResponse.postValue(ImageResponse.Failure(e.localizedMessage?:""))

            }
            1 -> {
                val c = HiddenActivity.Companion
                val activity = target as HiddenActivity
                // Only an ApiException whose status code is in the retryable set becomes
                // CREATE_INTERRUPTED. Any other ApiException, or any non-API exception, becomes
                // CREATE_UNKNOWN.
                val errorName = if (e is ApiException && CredentialProviderBaseController.retryables.contains(e.statusCode)) {
                    "CREATE_INTERRUPTED"
                } else {
                    "CREATE_UNKNOWN"
                }
                // resultReceiver must already be set on the activity, or the !! throws before any
                // failure is reported.
                activity.setupFailure(
                    activity.resultReceiver!!,
                    errorName,
                    "During create public key credential, fido registration failure: " + e.message
                )

            }
            else -> onFirestoreFailure(target as Function2<*, *, *>, e)
        }
    }
}
