/*
 * Serves as a one-argument callback selected by caseId; only case 3 acts, while every other case
 * just type-checks the argument and returns Unit.
 */
package app.callbacks6

import androidx.navigation.NavOptionsBuilder
import app.dashboard.ScrollEvent
import com.dorrino.b2b.components.login.model.LoginSignupRevampRoute

class NavigateOrNoOpLambda(val caseId: Int) : Function1<Any?, Any?> {
    override operator fun invoke(p1: Any?): Any? = when (caseId) {
        0 -> { p1 as Int
                            Unit }
        1 -> { p1 as Int
                            Unit }
        2 -> { p1 as String
                            Unit }
        3 -> { val navOptions = p1 as NavOptionsBuilder
                            // Pops the back stack up to the OTP entry route and, with inclusive
                            // set, removes that route as well.
                            navOptions.popUpTo<LoginSignupRevampRoute.EnterOTPScreen> {
                                inclusive = true
                            }
                            Unit }
        else -> { p1 as ScrollEvent
                            Unit }
    }
}
