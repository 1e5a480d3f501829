package dashboardcallbacks

import android.view.View
import com.dorrino.b2b.components.dashboard.v3Dashboard.fragment.V3DashboardFragment

/** The profile card's own-profile row: the card closes and the user's profile opens. */
class ProfileCardActionListener(private val fragment: V3DashboardFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        fragment.updateCardVisibility()
        fragment.openProfile()
    }
}
