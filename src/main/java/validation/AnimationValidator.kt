package validation

import com.dorrino.b2b.components.splash.models.SplashAnimationFirebaseModel
import com.dorrino.b2b.persistence.LocationPersistence

/** Picks the splash animation to show: one running now, for the user's region, with content. */
object AnimationValidator {

    fun firstValid(animations: List<SplashAnimationFirebaseModel>): SplashAnimationFirebaseModel? {
        val now = System.currentTimeMillis()
        val indian = LocationPersistence.isIndianUser()
        return animations.firstOrNull {
            it.json.isNotBlank() &&
                now in it.startDateInMillis..it.endDateInMillis &&
                (if (indian) it.validForIndia else it.validForInternational)
        }
    }
}
