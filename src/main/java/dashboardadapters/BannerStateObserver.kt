package dashboardadapters

import app.uimodel.CardType
import com.dorrino.b2b.components.dashboard.v3Dashboard.fragment.V3DashboardFragment

/** The top banners arrived: the banner strip is added unless the dashboard already shows it. */
class BannerStateObserver(private val fragment: V3DashboardFragment, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        if ((value as List<*>?).isNullOrEmpty()) return
        if (!fragment.map.containsKey(CardType.TOP_SCROLL_BANNER)) fragment.addTopBanners()
    }
}
