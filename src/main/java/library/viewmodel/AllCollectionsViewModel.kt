package library.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dorrino.b2b.components.libraryExperiment.model.LibraryCollection
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.SingleUseEvent

class AllCollectionsViewModel(val repository: LibraryRepository) : ViewModel() {
    val logTag = LogHelper.makeLogTag("AllCollectionsViewModel")

    val collectionsLiveData = MutableLiveData<SingleUseEvent<List<LibraryCollection>>>()

    /**
     * This variant is sent with every collection pager request made through this view model.
     */
    val variant = "variant_g"

    /** Reads the collections of this variant once and posts them as one event. */
    suspend fun fetchCollections() = AllCollectionsFetchCollectionsCoroutine(this).invokeSuspend()
}
