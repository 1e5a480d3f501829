package fragmentcallbacks

import app.uimodel.CardType
import com.dorrino.b2b.components.dashboard.v3Dashboard.fragment.V3DashboardFragment

/** The user's community groups: a user who joined a group no longer gets the community entry card. */
class EngagementObserver(private val fragment: V3DashboardFragment, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        val joined = (value as Pair<*, *>?)?.first as Boolean? ?: return
        if (joined) fragment.removeCard(CardType.COMMUNITY_ENTRY_POINT)
    }
}
