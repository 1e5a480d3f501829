package dashboardstate

import androidx.lifecycle.ViewModel

/** The dashboard screen's state holder, shared through the activity. */
class DashboardStateViewModel : ViewModel()
