package app.ui.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * The progress report page of the web screen: the address to show, kept so that a failed load can
 * be tried again from the retry panel.
 */
class ProgressReportViewModel : ViewModel() {

    private val reportUrlData = MutableLiveData<String>()

    /** The page to load; a new value (also the same address again) loads it anew. */
    val reportUrl: LiveData<String> get() = reportUrlData

    private var lastUrl: String? = null

    fun load(url: String) {
        lastUrl = url
        reportUrlData.value = url
    }

    /** Loads [url], or the last address when it is null; nothing happens before a first load. */
    fun retry(url: String?) {
        val target = url ?: lastUrl ?: return
        load(target)
    }
}
