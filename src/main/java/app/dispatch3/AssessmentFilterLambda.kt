package app.dispatch3

import androidx.compose.animation.AnimatedContentTransitionScope as r_2
import B.s_2
import B.t_2
import C.m
import com.dorrino.b2b.model.AssessmentResponse

// Several small lambda bodies share this class; classId selects which one runs.
class AssessmentFilterLambda(@JvmField val classId: Int) : (Any?) -> Any? {
    /**
     * Branches 1 and else share one body; branch 4 differs from them only in direction 4 instead
     * of 5.
     */
    override fun invoke(p1: Any?): Any? {
        return when (this.classId) {
            0 -> {
                val it = p1 as r_2
                val exitTransition = it.a(5, m.c(500, 0, null, 6), s_2.f)
                exitTransition
            }
            1 -> {
                val it = p1 as r_2
                val enterTransition = it.c(5, m.c(500, 0, null, 6), t_2.f)
                enterTransition
            }
            2 -> {
                val item = p1 as String
                // Yields the String's hash as the item key, so equal strings get equal keys.
                item.hashCode()
            }
            3 -> {
                p1 as AssessmentResponse
                // Comparing with true treats a null selection as not selected.
                p1.getSelected() == true
            }
            4 -> {
                val it = p1 as r_2
                val enterTransition = it.c(4, m.c(500, 0, null, 6), t_2.f)
                enterTransition
            }
            else -> {
                val it = p1 as r_2
                val enterTransition = it.c(5, m.c(500, 0, null, 6), t_2.f)
                enterTransition
            }
        }
    }
}
