/*
 * Wraps the intro greeting in MaterialTheme, passing null for its first three arguments. Its
 * content is a remembered kind-0 ComposeContentLambda built from the first name and the owning
 * fragment.
 */
package app.zenlemex

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.rememberComposableLambda

class IntroContentLambda constructor(
    private val firstName: String,
    private val fragment: ZenleMexIntroFragment
) : Function2<Composer, Int, Unit> {
    override fun invoke(p1: Composer, p2: Int) {
        androidx.compose.material3.MaterialTheme(
            null,
            null,
            null,
            rememberComposableLambda(
                -2013002394,
                ComposeContentLambda(0, firstName, fragment),
                p1
            ),
            p1,
            3072
        )
    }
}
