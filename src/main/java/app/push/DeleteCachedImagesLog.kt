/*
 * Builds a log line about deleting a campaign's cached images on each invoke(), embedding
 * isNotificationClicked and the payload's string form, which reads "null" when payload is null.
 */
package app.push

import android.os.Bundle
import kotlin.jvm.internal.Lambda

class DeleteCachedImagesLog(
    val payload: Bundle?, val isNotificationClicked: Boolean
) : Lambda<String>(0), Function0<String> {
    override fun invoke(): String {
        return "PushBase_8.3.2_Utils deleteCachedImages(): Will try to delete cached images for the campaign. " + 
                "isNotificationClicked=$isNotificationClicked payload=$payload"
    }
}
