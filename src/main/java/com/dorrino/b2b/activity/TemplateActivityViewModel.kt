package com.dorrino.b2b.activity

import androidx.lifecycle.ViewModel
import com.dorrino.b2b.model.NpsCourseTrack
import com.dorrino.b2b.persistence.NpsPersistence
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** The template activity's view model: keeps the score the template's rating step was given. */
class TemplateActivityViewModel : ViewModel() {

    /** Stores [rating] as the course's score (shown, so it is not asked again), off the main thread. */
    suspend fun saveTemplate(rating: Int, courseKey: String) = withContext(Dispatchers.IO) {
        NpsPersistence.saveTrack(courseKey, NpsCourseTrack().apply {
            shown = true
            this.rating = rating
        })
    }
}
