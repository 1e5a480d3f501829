/*
 * Asks the owner to open the app's store listing by emitting a market intent. If that emission
 * throws, it emits a web listing intent instead. Any failures are logged with the owner's tag.
 */
package app.dashboard2

import app.dashboard2.ErrorDialogFactory as FeedBackViewModel
import android.content.Intent
import android.net.Uri
import com.dorrino.b2b.utils.LogHelper

suspend fun routeToPlayStore(owner: FeedBackViewModel) {
    with(owner) {
    try {
        val i = Intent(
            Intent.ACTION_VIEW,
            Uri.parse("market://details?id=${context().applicationContext.packageName}")
        )
        // These flags keep the store screen out of history and open it as a separate document
        // task.
        i.addFlags(
            Intent.FLAG_ACTIVITY_NO_HISTORY or
                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK or
                    Intent.FLAG_ACTIVITY_NEW_DOCUMENT
        )

        try {
            navigationEvent.emit(i)
        } catch (_: Exception) { // fall back to the web listing
            try {
                navigationEvent.emit(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse(
                            "http://play.google.com/store/apps/details?id=" + context().applicationContext.packageName
                        )
                    )
                )
            } catch (e: Exception) {
                LogHelper.e(logTag, e)
            }
        }
    } catch (e: Exception) {
        // Catches failures while building the market intent; the inner catches handle emission
        // failures.
        LogHelper.e(logTag, e)
    }
}
}
