/*
 * Fetches one recommended activity off the main thread and posts it to
 * recommendedActivityLiveData, wrapped in a SingleUseEvent.
 */
package library.viewmodel

import com.dorrino.b2b.utils.SingleUseEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun LibraryViewModel.fetchIndividualRecommendedActivity(activityId: String){
    withContext(Dispatchers.IO){
        val result = repository.fetchRecommendedActivity(activityId)
        // A missing result is still posted as an event holding null, so observers hear about it.
        if (result != null)
            recommendedActivityLiveData.postValue(SingleUseEvent(result))
        else
            recommendedActivityLiveData.postValue(SingleUseEvent(null))
    }
}
