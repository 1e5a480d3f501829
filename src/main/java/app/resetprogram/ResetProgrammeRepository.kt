package app.resetprogram

import app.di.ServiceLocator
import app.network.api.CourseResetApi
import com.dorrino.b2b.persistence.ApplicationPersistence
import com.dorrino.b2b.network.model.CourseResetModel
import com.dorrino.b2b.utils.LogHelper
import com.google.firebase.auth.FirebaseAuth
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Asks the server to reset the user's courses. */
class ResetProgrammeRepository {

    val logTag: String = LogHelper.makeLogTag("ResetProgrammeRepository")

    /** True when the server reset [courseNames] for the signed-in user. */
    suspend fun resetCourses(courseNames: ArrayList<String>): Boolean = withContext(Dispatchers.IO) {
        val firebaseId = FirebaseAuth.getInstance().uid ?: return@withContext false
        try {
            val api = ServiceLocator.get(CourseResetApi::class.java)
            val response = api.resetCourse(
                "https://us-central1-sample-project.cloudfunctions.example/retryFetch",
                CourseResetModel(courseNames, firebaseId)
            ).execute()
            response.isSuccessful && response.body()?.success == true
        } catch (e: Exception) {
            LogHelper.e(logTag, e)
            false
        }
    }

    /**
     * Drops what the device keeps for the reset course [courseName]: every stored value whose key
     * starts with the course name (its size, day times and the like).
     */
    fun clearCourseLocalData(courseName: String) {
        ApplicationPersistence.getInstance().deleteKeysWithPrefix(courseName)
    }
}
