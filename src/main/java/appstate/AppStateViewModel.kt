package appstate

import android.app.Application
import androidx.lifecycle.AndroidViewModel

/** The app-wide state holder; it keeps the application so repositories can be built from it. */
class AppStateViewModel(application: Application) : AndroidViewModel(application)
