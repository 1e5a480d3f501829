package app.zenlemex

import androidx.compose.runtime.Composer
import androidx.compose.runtime.callComposable

class MessageCardLambda constructor(
    private val icon: Int,
    private val header: String,
    private val body: String,
    private val onClick: () -> Unit,
    private val flags: Int
) : Function2<Composer, Int, Unit> {
    /**
     * Recomposes the info card with the same arguments. showInfoCard is an ordinary composable,
     * so it is run through the shared helper with this composer.
     */
    override fun invoke(p1: Composer, p2: Int) {
        callComposable(p1) {
            showInfoCard(
                icon,
                header,
                body,
                onClick,
            )
        }
    }
}
