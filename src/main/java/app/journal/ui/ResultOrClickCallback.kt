/*
 * Forwards either a picked content Uri or a selected path string to an optional callback, chosen
 * by kind.
 */
package app.journal.ui

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.activity.result.ActivityResult

class ResultOrClickCallback(
    val kind: Int,
    val callback: ((Any?) -> Unit)?,
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                val result = p1 as ActivityResult
                // A result other than RESULT_OK, a missing Intent or a missing Uri ends without a
                // call, so a cancelled pick never reaches the callback.
                if (result.resultCode == Activity.RESULT_OK) {
                    val data: Intent? = result.data
                    if (data == null) return
                    val uri: Uri? = data.getData()
                    if (uri == null) return
                    callback?.invoke(uri)
                }
            }
            else -> {
                val selectedPath = p1 as String
                callback?.invoke(selectedPath)
            }
        }
    }
}
