/*
 * Resolves lock screen label text from string resources, picking one of two resource ids by mode
 * and a flag.
 */
package app.lock

import android.app.Application
import androidx.lifecycle.AndroidViewModel

class LockTextViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * getLabel takes its own mode argument and does not read this field.
     */
    var mode = 1
    val maxRetries = 3
    val timeoutMinutes = 15

    /**
     * Mode 0 picks by isConfirmRemove and ignores isFromLoginScreen; modes 1 and 2 pick by
     * isFromLoginScreen, e.g. mode 1 with true gives the first id; other modes give an empty
     * string.
     */
    fun getLabel(mode: Int, isConfirmRemove: Boolean, isFromLoginScreen: Boolean): String {
        return when (mode) {
            0 -> getApplication<Application>().applicationContext.getString(if (isConfirmRemove) 2132017896 else 2132017897)
            1 -> getApplication<Application>().applicationContext.getString(if (isFromLoginScreen) 2132019644 else 2132019643)
            2 -> getApplication<Application>().applicationContext.getString(if (isFromLoginScreen) 2132017698 else 2132017697)
            else -> ""
        }
    }
}
