/*
 * Holds the reset repository and exposes resetResult, which InitResetCoroutine fills with the
 * outcome of resetProgramme.
 */
package app.resetprogram

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dorrino.b2b.utils.LogHelper
import kotlinx.coroutines.coroutineScope

class ResetProgrammeViewModel(
    val repository: ResetProgrammeRepository
) : ViewModel() {
    val logTag = LogHelper.makeLogTag("ResetProgrammeViewModel")
    val resetResult = MutableLiveData<Boolean>()

    /** Resets [courses] through [InitResetCoroutine], which posts the outcome to [resetResult]. */
    suspend fun resetProgramme(courses: ArrayList<String>) = coroutineScope {
        // coroutineScope supplies the scope that run() needs, so this returns only after both
        // async jobs finish.
        with(InitResetCoroutine(this@ResetProgrammeViewModel, courses)) { run() }
    }
}
