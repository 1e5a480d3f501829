/*
 * Fetches the content length for the fragment's download URL, then shows it on the main thread as
 * megabytes, only while the fragment is still added.
 */
package app.ui.listeners2

import android.view.View
import app.ui.binding2.DownloadHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DownloadSizeJob(private val fragment: DownloadFragment, private val holder: DownloadHolder) {

	suspend fun run() {
		val contentLengthB = fragment.fetchSize(fragment.downloadUrl!!)
		withContext(Dispatchers.Main) {
			if (fragment.isAdded && holder.sizeView != null) {
				if (contentLengthB > 0) {
					holder.sizeView?.visibility = View.VISIBLE
					// For example, 2097152 bytes times this factor gives about 2.00, shown as
					// "2.00MB".
					val sizeInMB = contentLengthB * 0.00000095367432
					holder.sizeView?.text = "%.2f".format(sizeInMB) + "MB"
				}
			}
		}
	}
}
