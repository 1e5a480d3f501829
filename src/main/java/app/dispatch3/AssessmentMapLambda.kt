/*
 * Supplies one-argument function bodies chosen by classId: End slide transitions of 500 ms, field
 * reads from symptom and assessment models, a preferences copy, a string hash, an integer negation
 * and a View cast. Each branch casts its argument first, so an argument of the wrong type throws.
 * Any classId outside 0 to 6 reaches the else branch.
 */
package app.dispatch3

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.core.tween
import android.view.View
import com.dorrino.b2b.model.AssessmentResponse
import com.dorrino.b2b.widgets.QuicksandTextView
import glance.garrelio.GarreLioPreferencesModel
import app.onboarding.SymptomSelectionModel

// Several small lambda bodies share this class; classId selects which one runs.
class AssessmentMapLambda(@JvmField val classId: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        return when (this.classId) {
            0 -> {
                val it = p1 as AnimatedContentTransitionScope<*>
                val enterTransition = it.slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.End, tween(500))
                enterTransition
            }
            1 -> {
                p1 as SymptomSelectionModel
                p1.slug
            }
            2 -> {
                val garreLioPreferencesModel = p1 as GarreLioPreferencesModel
                // Returns a new copy with its first parameter set to true; the passed-in model is
                // left as it was.
                garreLioPreferencesModel.copy(true)
            }
            3 -> {
                val item = p1 as String
                item.hashCode()
            }
            4 -> {
                p1 as AssessmentResponse
                p1.getSymptom()
            }
            // Negates the value, e.g. 1080 becomes -1080; NavRouteLambda case 6 uses this as a
            // slide-out target offset. Int.MIN_VALUE negates to itself.
            5 -> {
                -(p1 as Int)
            }
            6 -> {
                val it = p1 as AnimatedContentTransitionScope<*>
                val exitTransition = it.slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.End, tween(500))
                exitTransition
            }
            else -> {
                val view = p1 as View
                view as QuicksandTextView
            }
        }
    }
}
