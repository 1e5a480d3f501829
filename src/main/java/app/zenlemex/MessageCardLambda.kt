package app.zenlemex

import androidx.compose.runtime.Composer

class MessageCardLambda constructor(
    private val icon: Int,
    private val header: String,
    private val body: String,
    private val onClick: () -> Unit,
    private val flags: Int
) : Function2<Composer, Int, Unit> {
    /**
     * Recomposes the info card with the same arguments; flags gets bit 1 set before m3.G_2.G
     * transforms it.
     */
    override fun invoke(p1: Composer, p2: Int) {
        showInfoCard(
            icon,
            header,
            body,
            onClick,
            p1,
            m3.G_2.G(flags or 1)
        )
    }
}
