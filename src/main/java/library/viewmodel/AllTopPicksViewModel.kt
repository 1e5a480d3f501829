/*
 * Holds the LiveData for the top picks screen and starts its background work. fetchTopPicks hands
 * the view model itself to FetchTopPicksJob, which reads repository and variantKey and posts into
 * topPick. recordItemAccess saves progress through the repository in viewModelScope.
 */
package library.viewmodel

import com.dorrino.b2b.components.libraryExperiment.model.LibraryCollection
import com.dorrino.b2b.components.zendeNor.model.RecommendedActivityModel
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.SingleUseEvent
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class AllTopPicksViewModel(val repository: LibraryRepository) : androidx.lifecycle.ViewModel() {
    val tag: String = "AllTopPicksViewModel"
    val topPick = androidx.lifecycle.MutableLiveData<LibraryCollection?>()
    val recommendedActivity = androidx.lifecycle.MutableLiveData<SingleUseEvent<RecommendedActivityModel?>>()
    val answerStates = androidx.lifecycle.MutableLiveData<HashMap<String, Pair<Boolean, Boolean>>>()
    val variantKey = "variant_g"

    fun recordItemAccess(
        id: String,
        itemType: String,
        label: String,
        parentId: String,
        includeRemote: Boolean
    ) {
        try {
            // An empty id records nothing and launches no coroutine.
            if (id.isEmpty()) return
            viewModelScope.launch {
                // The source tag is fixed to top_picks, so every record saved from here is
                // attributed to this screen.
                repository.saveUserProgress(id, itemType, label, parentId, "top_picks", includeRemote)
            }
        } catch (e: Exception) {
            LogHelper.e(tag, e)
        }
    }

    /** Posts the first top-pick collection of this variant. */
    fun fetchTopPicks() {
        viewModelScope.launch { FetchTopPicksJob(this@AllTopPicksViewModel).run() }
    }
}
