package zendenor

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.zendenor.RecommendedActivityRepository
import com.dorrino.b2b.components.zendeNor.model.RecommendedActivityModel
import com.dorrino.b2b.utils.LogHelper
import kotlinx.coroutines.launch

/**
 * Loads the recommended activities of a course; each load ends with one value on
 * [zendeNorLiveData], an empty list when the course has none or the query failed.
 */
class RecommendedActivityViewModel(
    application: Application,
    val repository: RecommendedActivityRepository,
) : AndroidViewModel(application) {

    val zendeNorLiveData = MutableLiveData<List<RecommendedActivityModel>>()

    /**
     * Loads the activities of [courseName]; a list already loaded is handed out again unless
     * [forceRefresh] is set.
     */
    fun fetchZendeNor(courseName: String?, forceRefresh: Boolean) {
        val loaded = zendeNorLiveData.value
        if (loaded != null && !forceRefresh) {
            zendeNorLiveData.value = loaded
            return
        }
        viewModelScope.launch {
            try {
                zendeNorLiveData.value = repository.fetchZendeNor(courseName, null)?.first ?: emptyList()
            } catch (e: Exception) {
                LogHelper.e(repository.logTag, e)
                zendeNorLiveData.value = emptyList()
            }
        }
    }
}
