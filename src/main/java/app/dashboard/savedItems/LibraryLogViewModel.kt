/*
 * Holds what library log loading shares: a log tag, the IO dispatcher used for progress reads, and
 * the list of logs that results are posted into.
 */
package app.dashboard.savedItems

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dorrino.b2b.components.logs.model.LogModel
import com.dorrino.b2b.utils.LogHelper
import kotlinx.coroutines.Dispatchers
import library.viewmodel.LibraryRepository

/**
 * Dedicated ViewModel for library log management.
 * Owns the logs LiveData.
 */
class LibraryLogViewModel(
    internal val repository: LibraryRepository
) : ViewModel() {
    private val LOG_TAG = LogHelper.makeLogTag("LibraryLogViewModel")
    val logTag: String get() = LOG_TAG
    internal val ioDispatcher = Dispatchers.IO

    /**
     * The loader sets this with postValue, so a background thread may write it, and entries in the
     * list may be null.
     */
    val logs = MutableLiveData<List<LogModel?>>()
}
