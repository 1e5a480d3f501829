package callbacks

import com.dorrino.b2b.components.dashboard.v3Dashboard.activity.V3DashboardActivityNew
import com.dorrino.b2b.persistence.ApplicationPersistence

/** Stores whether the user has any mood entry, which the mood widgets and tracker intro read. */
class TrackerObserver(private val activity: V3DashboardActivityNew, private val kind: Int) : (Boolean?) -> Unit {
    override fun invoke(hasEntry: Boolean?) {
        hasEntry ?: return
        ApplicationPersistence.getInstance().setBooleanValue("mood_item_exists", hasEntry)
    }
}
