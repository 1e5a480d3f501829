package dashboardcallbacks

import android.view.View
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import com.dorrino.b2b.components.dashboard.v3Dashboard.fragment.V3DashboardFragment

/** The profile card's switch row: the card closes and the dashboard goes to the profile picker. */
class ProfileCardClickListener(private val fragment: V3DashboardFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        fragment.updateCardVisibility()
        val viewModel = fragment.dashboardCommonViewModel ?: return
        fragment.lifecycleScope.launch { viewModel.mutableFeedbackState.send(true) }
    }
}
