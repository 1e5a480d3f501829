package offeringcallbacks

import com.dorrino.b2b.R
import com.dorrino.b2b.components.dashboard.v3Dashboard.activity.V3DashboardActivityNew
import com.google.android.material.navigation.NavigationView

/** In the professional offering flow the side menu's offerings entry is hidden. */
class ProfessionalFlowObserver(private val activity: V3DashboardActivityNew, private val kind: Int) : (Boolean?) -> Unit {
    override fun invoke(professional: Boolean?) {
        professional ?: return
        (activity.binding?.navigationView as NavigationView?)?.menu?.findItem(R.id.menu_item_offerings)?.isVisible = !professional
    }
}
