/*
 * Fills in the current course's suggested activity plan from a bundled JSON resource the first
 * time it is needed, then pushes the updated user to Firebase. The work runs on Dispatchers.IO in
 * a standalone scope rather than viewModelScope. readSuggestedData uses the repository to pick the
 * course's raw resource, then parses it with Gson into a SuggestedDataModel.
 */
package assessments.viewmodel

import android.app.Application
import android.content.Context
import com.google.gson.Gson
import com.dorrino.b2b.components.assessments.model.SuggestedDataModel
import com.dorrino.b2b.persistence.FirebaseSingleton
import com.dorrino.b2b.utils.LogHelper
import java.io.BufferedReader
import java.io.InputStreamReader
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

fun ActivityFetchingViewModel.fetchAndAddSuggestedActivities(){
    // The work is launched in a fresh scope on the IO dispatcher, so the raw resource read stays
    // off the main thread.
    CoroutineScope(Dispatchers.IO).launch {
        val currentCourse = courseUtilLazy.value.currentCourse ?: return@launch

        if(currentCourse.planSuggested == null) return@launch
        // The code carries on only when the plan exists and is empty, so a plan that is already
        // filled is never overwritten.
        if(!(currentCourse.planSuggested.isEmpty())) return@launch

        val context = getApplication<Application>().applicationContext
        val assessmentData = repository.readSuggestedData(context)
        // An empty data list, whether from an unmapped course or a failed read, skips both the
        // course update and the Firebase sync.
        if(assessmentData.data.isNotEmpty()) {
            // The current course is read again, and both set and planSuggested are written onto
            // that object before the user is synced.
            val course = courseUtilLazy.value.currentCourse
            if (course != null) {
                course.set = assessmentData.set
                course.planSuggested = assessmentData.data
            }
            FirebaseSingleton.updateUserOnFirebase()
        }
    }
}

// Reads the bundled suggested activities of the user's current course.
private suspend fun ActivityFetchingViewModelRepository.readSuggestedData(context: Context): SuggestedDataModel =
    suspendCancellableCoroutine { continuation ->
        try {
            // When no resource matches the course name, the coroutine resumes with an empty model,
            // which the caller then treats as nothing to add.
            val assessmentName = getCourseNameResId() ?: run {
                continuation.resume(SuggestedDataModel(ArrayList(), ""))
                return@suspendCancellableCoroutine
            }

            val input = context.resources.openRawResource(assessmentName)
            val reader = BufferedReader(InputStreamReader(input, Charsets.UTF_8))
            val jsonString = reader.use { it.readText() }

            continuation.resume(Gson().fromJson(jsonString, SuggestedDataModel::class.java))
        }
        catch (e: Exception){
            continuation.resume(SuggestedDataModel(ArrayList(), ""))
            LogHelper.e(logTag, e)
        }
    }
