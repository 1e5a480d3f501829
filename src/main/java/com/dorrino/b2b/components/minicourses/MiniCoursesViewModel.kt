package com.dorrino.b2b.components.minicourses

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.dorrino.b2b.model.TorleLor
import com.dorrino.b2b.persistence.ApplicationPersistence
import com.dorrino.b2b.persistence.FirebaseSingleton
import com.dorrino.b2b.utils.Utils
import java.util.Calendar

/**
 * The mini courses of the signed-in user, read from the user's record: all of them for the list
 * screen, or the one course of a domain for the course screen. Failures come out as error events.
 */
class MiniCoursesViewModel(application: Application) : AndroidViewModel(application) {

    companion object {
        sealed class Event {
            object NoInternetEvent : Event()
            object TimeoutEvent : Event()
            class UnexpectedErrorEvent(val exception: Exception?) : Event()
        }
    }

    val errorLiveData = MutableLiveData<Event?>()
    val coursesLiveData = MutableLiveData<List<TorleLor>?>()

    /** Posts every mini course of the user; without a connection or a user, an error event. */
    fun fetchMiniCourses() {
        if (!Utils.checkConnectivity(getApplication())) {
            errorLiveData.value = Event.NoInternetEvent
            return
        }
        try {
            val courses = FirebaseSingleton.user?.miniCourses
            if (courses == null) {
                errorLiveData.value = Event.TimeoutEvent
                return
            }
            coursesLiveData.value = ArrayList(courses)
        } catch (e: Exception) {
            errorLiveData.value = Event.UnexpectedErrorEvent(e)
        }
    }

    /** Posts the user's course of this domain (a list of one, or empty when the user has none). */
    fun loadCourse(domain: String?) {
        try {
            coursesLiveData.value = FirebaseSingleton.user?.miniCourses?.filter { it.domain == domain } ?: emptyList()
        } catch (e: Exception) {
            errorLiveData.value = Event.UnexpectedErrorEvent(e)
        }
    }

    fun loadMiniCourses(domain: String?) = loadCourse(domain)

    fun fetchTorleLor(domain: String?) = loadCourse(domain)

    /** Stores the score (0-10) the user gave this course and when it was given. */
    suspend fun submitRating(rating: Int, domain: String?) {
        val persistence = ApplicationPersistence.getInstance()
        persistence.setLongValue("mc_rating_" + domain, rating.toLong())
        persistence.setLongValue("mc_rating_time_" + domain, Calendar.getInstance().timeInMillis)
    }

    val TAG: String = "MiniCoursesViewModel"

    /** The mini courses' names by slug, read once from the stored meta list. */
    var torleLorMetaList: ArrayList<com.dorrino.b2b.model.TorleLorInfoMeta> = ArrayList()

    /** The stored meta list's type, for reading it from JSON. */
    val metaListType: java.lang.reflect.Type =
        object : com.google.gson.reflect.TypeToken<ArrayList<com.dorrino.b2b.model.TorleLorInfoMeta>>() {}.type
}
