/*
 * Holds the log tag used by the migration extension functions and a LiveData carrying a Boolean
 * result.
 */
package app.activities

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dorrino.b2b.utils.LogHelper

class MultiTrackerMigrationViewModel : ViewModel() {
    val logTag = LogHelper.makeLogTag("MultiTrackerMigrationVM")
    val resultLiveData = MutableLiveData<Boolean>()
}
