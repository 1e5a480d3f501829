package sharedstate

import androidx.lifecycle.ViewModel

/** The view model the dashboard activity shares with its fragments. */
class SharedDashboardViewModel : ViewModel()
