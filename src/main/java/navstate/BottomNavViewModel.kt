package navstate

import androidx.lifecycle.ViewModel

/** The dashboard bottom bar's view model, kept per activity. */
class BottomNavViewModel : ViewModel()
