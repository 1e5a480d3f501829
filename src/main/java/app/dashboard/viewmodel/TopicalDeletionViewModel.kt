package app.dashboard.viewmodel

import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import com.dorrino.b2b.persistence.FirebaseSingleton
import com.dorrino.b2b.model.User
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.MutableLiveData
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import library.viewmodel.FetchLibraryOnDbViewModelRepository

class TopicalDeletionViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * One repository per view model, shared by every deletion step that holds this view model.
     */
    val repository = FetchLibraryOnDbViewModelRepository()

    /** Whether the user's topical courses are gone, posted by [fetchTopicalStatus]. */
    val topicalRemoved = MutableLiveData<Boolean>()

    /** Deletes the content of the user's retired topical course plans. */
    fun syncTopicalCourses(user: User) {
        viewModelScope.launch(Dispatchers.IO) { DeleteTopicalCoursesStep(user, this@TopicalDeletionViewModel).run() }
    }

    /** Deletes the goal info of the goals the retired topical courses had set. */
    fun removeTopicalData(userId: String) {
        viewModelScope.launch(Dispatchers.IO) { DeleteGoalInfoStep(userId, this@TopicalDeletionViewModel).run() }
    }

    /** Posts whether the signed-in user still has topical courses stored. */
    fun fetchTopicalStatus(userId: String) {
        topicalRemoved.postValue(FirebaseSingleton.user?.topicalCourseList.isNullOrEmpty())
    }
}
